package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.beltato.supersdk.dialog.SingleNotifyDialog;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StandInServer;

// 防沉迷：服务器标记的帐号登录后先实名（119）；按身份证算出的年龄未满 18 岁时显示服务器的 1002005 提示，不能进游戏
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

	private static final String MINORS = "根据防沉迷规定，未成年人暂不能进入游戏";

	@Test
	public void realNameThenAgeGatesLogin() throws Exception {
		StandInServer server = StandInServer.start();
		server.realNameRequired = true;
		server.sdkParams.put("1002005", MINORS);
		StandInServer.Account minor = server.addAccount("player15", "secret15");
		StandInServer.Account adult = server.addAccount("player16", "secret16");
		adult.idcard = AccountScreens.idcard(30);
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		AccountScreens.enter("player15", "secret15");

		// the form opens a second after login
		assertTrue(MainContextTest.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return AccountScreens.showing("kp_btn_real_commit") != null;
		}));
		Dialog realName = AccountScreens.showing("kp_btn_real_commit");
		AccountScreens.type(realName, "kp_btn_real_name", "张小明");
		AccountScreens.type(realName, "kp_btn_real_idcard", "1101012015");
		AccountScreens.tap(realName, "kp_btn_real_commit");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("身份证号码不正确")));
		assertTrue(realName.isShowing());
		String idcard = AccountScreens.idcard(12);
		AccountScreens.type(realName, "kp_btn_real_idcard", idcard);
		AccountScreens.tap(realName, "kp_btn_real_commit");

		assertTrue(MainContextTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof SingleNotifyDialog
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(MINORS, shadowOf(notice).getMessage());
		assertEquals(idcard, minor.idcard);
		assertNull(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin"));

		// closing the notice logs the minor out; the adult, known by ID, logs in without the form
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, 0, "HGSDK_OnLogOut") != null));
		AccountScreens.loginOnScreen(engine, "player16", "secret16");
		assertEquals("op" + adult.userid, new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin")).getString("sdkuid"));

		// the game logs out while the form's answer is on its way: the form closes without an error, no login is reported
		server.addAccount("player17", "secret17");
		engine.callRuntimeInterface("HGSDK_SwitchAcc", "");
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "isReopen");
		AccountScreens.enter("player17", "secret17");
		assertTrue(MainContextTest.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return AccountScreens.showing("kp_btn_real_commit") != null;
		}));
		Dialog late = AccountScreens.showing("kp_btn_real_commit");
		AccountScreens.type(late, "kp_btn_real_name", "张大明");
		AccountScreens.type(late, "kp_btn_real_idcard", AccountScreens.idcard(30));
		int heard = engine.getEgretCalls().size();
		AccountScreens.tap(late, "kp_btn_real_commit");
		engine.callRuntimeInterface("HGSDK_SwitchAcc", "");
		assertTrue(MainContextTest.await(() -> !late.isShowing()));
		assertFalse(ShadowToast.showedToast("获取数据失败"));
		assertNull(MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin"));
	}
}
