package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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

// 退出：返回键或 HGSDK_TakeAction 0 -> 支付SDK的退出框（kp_game_quick，有退出广告（123）时显示轮播图）；取消留在游戏，退出则释放SDK并结束游戏进程
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	static Dialog exitDialog(int before) throws Exception {
		assertTrue(MainContextTest.await(() -> ShadowDialog.getShownDialogs().size() > before
				&& ShadowDialog.getLatestDialog().isShowing()));
		return ShadowDialog.getLatestDialog();
	}

	static TextView text(Dialog dialog, String text) {
		for (View view : MainContextTest.views(dialog.getWindow().getDecorView(), TextView.class)) {
			if (text.contentEquals(((TextView) view).getText())) {
				return (TextView) view;
			}
		}
		return null;
	}

	static void tap(Dialog dialog, String text) {
		text(dialog, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cancelKeepsGameAndExitEndsIt() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("quit01", "secret01");
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "quit01", "secret01");

		int shown = ShadowDialog.getShownDialogs().size();
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog exit = exitDialog(shown);
		assertEquals(View.VISIBLE, text(exit, "确定要退出游戏吗？").getVisibility());
		tap(exit, "取消");
		assertFalse(exit.isShowing());
		assertFalse(game.isFinishing());
		assertNotNull(UserUtil.getLoginResult());

		OrderActions.exitAdverts.add(new String[] { "http://update.example/ad/1.png", "http://update.example/ad/1.html" });
		shown = ShadowDialog.getShownDialogs().size();
		engine.callRuntimeInterface("HGSDK_TakeAction", "0");
		Dialog adExit = exitDialog(shown);
		CarouselView adverts = (CarouselView) MainContextTest.views(adExit.getWindow().getDecorView(), CarouselView.class).get(0);
		assertTrue(MainContextTest.await(() -> adverts.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, text(adExit, "确定要退出游戏吗？").getVisibility());
		assertEquals(1, adverts.getAdapter().getCount());
		tap(adExit, "退出游戏");
		assertTrue(game.isFinishing());
		assertNull(UserUtil.getLoginResult());
		assertFalse(BeltatoMainPay.getAuthStatus());
	}
}
