package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalrezo.pay.storage.LoginAccountCache;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

// 手机注册：短信验证码（43）错误被拒并显示服务器的提示，正确的验证码注册（29）后以手机号登录，先起用户名（104）再进游戏
@RunWith(RobolectricTestRunner.class)
public class RegisterByTelTest {

	@Test
	public void registerByPhoneWithSmsCode() throws Exception {
		StandInServer server = StandInServer.start();
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> AccountScreens.loginScreen() != null));
		AccountScreens.tapText("注册");
		Dialog screen = AccountScreens.awaitScreen("beltato_pay_reg_checkcode_ed");
		AccountScreens.type(screen, "beltato_pay_reg_accout_ed", "13800138000");
		AccountScreens.tap(screen, "beltato_pay_reg_get_checkcode");
		assertTrue(MainContextTest.await(() -> server.smsCodes.containsKey("13800138000")));
		assertEquals("1", server.requests("43").get(0).get("BusType"));

		AccountScreens.type(screen, "beltato_pay_reg_checkcode_ed", "000000");
		AccountScreens.type(screen, "beltato_pay_reg_password_ed", "secret12");
		AccountScreens.tap(screen, "beltato_pay_reg_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("短信验证码错误")));
		assertNull(server.accounts.get("13800138000"));

		AccountScreens.type(screen, "beltato_pay_reg_checkcode_ed", server.smsCodes.get("13800138000"));
		AccountScreens.tap(screen, "beltato_pay_reg_bt");

		// logged in by phone, the user first picks a user name (104), then logs in again
		Dialog rename = AccountScreens.awaitScreen("kp_login_username");
		assertEquals("secret12", server.accounts.get("13800138000").password);
		assertEquals("13800138000", LoginAccountCache.getLastTelAccount(activity));
		AccountScreens.type(rename, "kp_login_username", "phoneuser12");
		AccountScreens.tap(rename, "kp_login_new");
		AccountScreens.tap(AccountScreens.awaitScreen("kp_login_next"), "kp_login_next");
		assertEquals("phoneuser12", server.accounts.get("13800138000").ucName);
		AccountScreens.loginOnScreen(engine, "13800138000", "secret12");
		assertEquals("op" + server.accounts.get("13800138000").userid,
				new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin")).getString("sdkuid"));
	}
}
