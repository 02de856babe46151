package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.CentreActions;
import stubs.StandInServer;

// 浮标：登录后才显示，带服务器的提示（135），点击打开提示指定的界面；游戏切到后台或按 Home 键隐藏，回来再显示；点击打开帐号中心，关闭后浮标回来
@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {

	// the tip text showing beside the icon, or null
	static String tip() {
		View icon = FloatWindowManager.getInstance().getFloatView();
		for (View view : MainContextTest.views(icon, TextView.class)) {
			if (view.getVisibility() == View.VISIBLE) {
				return ((TextView) view).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void iconAfterLoginOpensTipScreenAndCentre() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("float01", "secret01").email = "float01@mail.example";
		CentreActions.setLogoTip("你有新消息", "6", "", 1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainContext> game = Robolectric.buildActivity(MainContext.class).setup();
		EgretGameEngine engine = MainContextTest.awaitEngine(game.get());
		assertFalse(FloatWindowManager.getInstance().isShowing());

		MainContextTest.login(engine, "float01", "secret01");
		assertTrue(FloatWindowManager.getInstance().isShowing());
		assertTrue(MainContextTest.await(() -> "你有新消息".equals(tip())));
		// the tip's action 6: the account centre on its messages panel
		AccountScreens.tapFloatIcon();
		Dialog centre = AccountScreens.awaitScreen("kp_page_msg_center");
		assertEquals(View.VISIBLE, AccountScreens.widget(centre, "kp_page_msg_center").getVisibility());
		assertFalse(FloatWindowManager.getInstance().isShowing());
		AccountScreens.tap(centre, "beltato_pay_return");
		assertTrue(FloatWindowManager.getInstance().isShowing());
		assertNull(tip());

		game.pause();
		assertFalse(FloatWindowManager.getInstance().isShowing());
		game.resume();
		assertTrue(FloatWindowManager.getInstance().isShowing());
		game.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(FloatWindowManager.getInstance().isShowing());
		game.pause().resume();

		AccountScreens.tapFloatIcon();
		centre = AccountScreens.awaitScreen("beltato_logout_bt");
		assertEquals(View.VISIBLE, AccountScreens.widget(centre, "beltato_account_parent").getVisibility());
		AccountScreens.tap(centre, "beltato_center_return");
		assertFalse(centre.isShowing());
		assertTrue(FloatWindowManager.getInstance().isShowing());
	}
}
