package com.zalrezo.pay.main;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

// 帐号测试共用：带 SD 卡启动、找到正在显示的界面、输入和点击
public class AccountScreens {

	// what an earlier run left: the account and its DES password in the account cache, auto-login on
	public static void cacheAccount(String account, String password) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File table = new File(Environment.getExternalStorageDirectory(), PayConstants.KP_FOLDER_PATH + PayConstants.KP_DB_PATH
				+ PayConstants.ACCOUNT_TABLE_NAME);
		table.getParentFile().mkdirs();
		Files.write(table.toPath(), "<root/>".getBytes("UTF-8"));
		PayConstants.PackageName = app.getPackageName();
		LoginAccountCache.saveAccount(app, "login_from_name", account, DesUtil.encode(password));
		KPAppSetting.getInstance(app).saveBooleanKey(account, true);
		KPAppSetting.getInstance(app).saveBooleanKey("copy_account_status", true);
	}

	// an ID number whose birth date (characters 7-14) lies that many years and a month back
	public static String idcard(int years) {
		return "110101" + LocalDate.now().minusYears(years).minusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE) + "0011";
	}

	// the newest showing dialog that holds a view of that id, or null
	public static Dialog showing(String id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && widget(dialogs.get(i), id) != null) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	public static Dialog awaitScreen(String id) throws Exception {
		assertTrue("screen with " + id, MainContextTest.await(() -> showing(id) != null));
		return showing(id);
	}

	public static View widget(Dialog dialog, String id) {
		return ReflectResource.getInstance(dialog.getContext()).getWidgetView(dialog.getWindow().getDecorView(), id);
	}

	public static void type(Dialog dialog, String id, String text) {
		((TextView) widget(dialog, id)).setText(text);
	}

	// taps once the screen has set its listeners (after its opening animation)
	public static void tap(Dialog dialog, String id) throws Exception {
		View view = widget(dialog, id);
		assertTrue(MainContextTest.await(() -> view.hasOnClickListeners()));
		view.performClick();
	}

	// the login screen (account and password fields) that is up, or null
	public static Dialog loginScreen() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()
					&& MainContextTest.views(dialogs.get(i).getWindow().getDecorView(), EditText.class).size() == 2) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	// the user types into the login screen that is up and taps 登录
	public static void enter(String account, String password) throws Exception {
		assertTrue(MainContextTest.await(() -> loginScreen() != null));
		List<View> fields = MainContextTest.views(loginScreen().getWindow().getDecorView(), EditText.class);
		((TextView) fields.get(0)).setText(account);
		((TextView) fields.get(1)).setText(password);
		tapText("登录");
	}

	// the user logs in on the login screen that is up and the game hears of it
	public static void loginOnScreen(EgretGameEngine engine, String account, String password) throws Exception {
		int heard = engine.getEgretCalls().size();
		enter(account, password);
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin") != null));
	}

	// the user taps the float icon
	public static void tapFloatIcon() {
		View icon = FloatWindowManager.getInstance().getFloatView();
		long now = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	// the visible TextView with that text in the newest showing dialog
	public static void tapText(String text) throws Exception {
		assertTrue(MainContextTest.await(() -> byText(text) != null && byText(text).hasOnClickListeners()));
		byText(text).performClick();
	}

	private static View byText(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				for (View view : MainContextTest.views(dialogs.get(i).getWindow().getDecorView(), TextView.class)) {
					if (text.contentEquals(((TextView) view).getText()) && view.isShown()) {
						return view;
					}
				}
			}
		}
		return null;
	}
}
