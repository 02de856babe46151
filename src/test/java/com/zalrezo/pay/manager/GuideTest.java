package com.zalrezo.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.beltato.dkp.DKPSDK;
import com.zalrezo.pay.activity.GuideActivity;
import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// 小米系统（http.agent 含 MIUI）的悬浮窗权限引导：没引导过时弹引导框或打开引导页，去设置打开本应用的权限页，之后不再引导；别的系统不引导
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	static final String MIUI = "Dalvik/2.1.0 (Linux; U; Android 14; 23049RAD8C Build/UKQ1.230804.001) MIUI/V14.0.5.0";
	private final String agent = System.getProperty("http.agent");

	@After
	public void restoreAgent() {
		if (agent == null) {
			System.clearProperty("http.agent");
		} else {
			System.setProperty("http.agent", agent);
		}
	}

	@Test
	public void guideDialogOnMiuiOnlyOnce() throws Exception {
		MainContext game = MainContextTest.start();
		System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 14; Pixel 8 Build/UQ1A.240205.004)");
		DKPSDK.getInstance().showGuide(game);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		System.setProperty("http.agent", MIUI);
		DKPSDK.getInstance().showGuide(game);
		AccountScreens.tapText("去设置");
		Intent settings = shadowOf(game).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + game.getPackageName(), settings.getDataString());
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(MainContextTest.await(() -> !guide.isShowing()));

		DKPSDK.getInstance().showGuide(game);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(guide, ShadowDialog.getLatestDialog());
	}

	@Test
	public void guideActivityOnMiuiOnlyOnce() throws Exception {
		MainContextTest.start();
		Application app = RuntimeEnvironment.getApplication();
		System.setProperty("http.agent", MIUI);
		BeltatoMainPay.startGuide(app);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started).setup().get();
		for (View view : MainContextTest.views(guide.getWindow().getDecorView(), TextView.class)) {
			if ("知道了".contentEquals(((TextView) view).getText())) {
				view.performClick();
			}
		}
		assertTrue(guide.isFinishing());
		BeltatoMainPay.startGuide(app);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
