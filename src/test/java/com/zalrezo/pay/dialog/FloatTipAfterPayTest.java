package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.CentreActions;
import stubs.StandInServer;

// 浮标提示（136）：在模拟器上支付三分钟后取提示，显示在浮标上，点击打开提示的网页
@RunWith(RobolectricTestRunner.class)
public class FloatTipAfterPayTest {

	@Test
	public void tipAfterPayShowsOnIcon() throws Exception {
		ShadowBuild.setFingerprint("generic/sdk_phone/emulator");
		StandInServer server = StandInServer.start();
		server.addAccount("tip01", "secret01").email = "tip01@mail.example";
		server.goods.put("p60", new String[] { "c60", "钻石", "60", "6.5" });
		// shown at login at most count times (none); the tip after a pay always shows
		CentreActions.setLogoTip("充值返利", "7", "http://update.example/rebate.html", 0);
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "tip01", "secret01");

		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o1\",\"info\":{\"id\":\"p60\",\"rmb\":600,\"emoney_desc\":\"60钻石\",\"sdkGoddsID\":\"g60\"}}");
		// the pay SDK took the order: its pay screen starts
		assertTrue(MainContextTest.await(() -> shadowOf(game).getNextStartedActivity() != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertTrue(MainContextTest.await(() -> "充值返利".equals(FloatIconTest.tip())));
		assertEquals(1, server.requests("136").size());
		AccountScreens.tapFloatIcon();
		WebView page = (WebView) MainContextTest.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
		assertEquals("http://update.example/rebate.html", shadowOf(page).getLastLoadedUrl());
	}
}
