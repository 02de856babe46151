package com.zalrezo.pay.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.carousel.CarouselView;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.OrderActions;
import stubs.StandInServer;

// 退出框的广告轮播（123）：点第二张广告图，退出框关闭，网页框打开该广告的地址，游戏和登录都还在
@RunWith(RobolectricTestRunner.class)
public class ExitAdvertTest {

	@Test
	public void tappingAdvertOpensItsPageAndKeepsGame() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("advert01", "secret01");
		OrderActions.exitAdverts.add(new String[] { "http://update.example/ad/1.png", "http://update.example/ad/1.html" });
		OrderActions.exitAdverts.add(new String[] { "http://update.example/ad/2.png", "http://update.example/ad/2.html" });
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "advert01", "secret01");

		int shown = ShadowDialog.getShownDialogs().size();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(MainContextTest.await(() -> ShadowDialog.getShownDialogs().size() > shown));
		Dialog exit = ShadowDialog.getLatestDialog();
		CarouselView adverts = (CarouselView) MainContextTest.views(exit.getWindow().getDecorView(), CarouselView.class).get(0);
		assertTrue(MainContextTest.await(() -> adverts.getVisibility() == View.VISIBLE && adverts.getAdapter() != null));
		adverts.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		adverts.getChildAt(1).performClick();

		assertTrue(MainContextTest.await(() -> !exit.isShowing()));
		Dialog page = ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		WebView web = (WebView) MainContextTest.views(page.getWindow().getDecorView(), WebView.class).get(0);
		assertEquals("http://update.example/ad/2.html", shadowOf(web).getLastLoadedUrl());
		assertFalse(game.isFinishing());
		assertNotNull(UserUtil.getLoginResult());
	}
}
