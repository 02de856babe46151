package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;
import com.zenrario.core.ResIDMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// 百度渠道初始化失败（包里没有 appKey）时渠道的退出抛出异常，返回键改弹壳自己的退出框
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduExitFallbackTest {

	@Test
	public void backKeyShowsOwnExitDialogWhenChannelExitThrows() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
				.applicationInfo.metaData.remove("KP_BD_AppKey");
		MainContext game = MainContextTest.start();

		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals(game.getString(ResIDMgr.Query(game, "exit_title", "string")), shadowOf(exit).getTitle());
		assertFalse(game.isFinishing());
	}
}
