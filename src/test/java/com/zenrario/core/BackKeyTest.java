package com.zenrario.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// 渠道不接管退出时（HG_SDK_TYPE 不在 SDK 退出列表里），返回键弹出壳自己的退出框
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	@Test
	public void backKeyShowsOwnExitDialog() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
		info.applicationInfo.metaData.putInt("HG_SDK_TYPE", 1);
		MainContext activity = MainContextTest.start();
		MainContextTest.awaitEngine(activity);

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(ResIDMgr.Query(activity, "exit_title", "string")), shadowOf(exit).getTitle());
		assertEquals(activity.getString(ResIDMgr.Query(activity, "exit_content", "string")), shadowOf(exit).getMessage());
		assertEquals(activity.getString(ResIDMgr.Query(activity, "exit_cancel", "string")),
				exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
