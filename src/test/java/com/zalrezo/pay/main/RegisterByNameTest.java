package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zalrezo.pay.constants.PayConstants;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

// 用户名注册：服务器要求验证码（27），错误的验证码和已被注册的用户名被拒并显示服务器的提示，注册成功后登录
@RunWith(RobolectricTestRunner.class)
public class RegisterByNameTest {

	@Test
	public void registerByNameWithCaptcha() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("taken0001", "secret10");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		// this device registered before, so the server asks for a captcha
		server.registeredDevices.add(PayConstants.IMEI);
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> AccountScreens.loginScreen() != null));
		AccountScreens.tapText("注册");
		AccountScreens.tap(AccountScreens.awaitScreen("beltato_pay_reg_account"), "beltato_pay_reg_account");
		Dialog screen = AccountScreens.awaitScreen("account_key_register");
		AccountScreens.type(screen, "beltato_pay_reg_accout_ed", "taken0001");
		AccountScreens.type(screen, "beltato_pay_reg_password_ed", "secret11");

		AccountScreens.tap(screen, "beltato_pay_reg_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("注册太频繁，请输入验证码")));
		assertEquals(View.VISIBLE, AccountScreens.widget(screen, "beltato_check_email_code_layout").getVisibility());
		AccountScreens.type(screen, "beltato_check_email_code_et", "0000");
		AccountScreens.tap(screen, "beltato_pay_reg_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("验证码错误")));

		String shown = server.captchas.get(PayConstants.IMEI);
		AccountScreens.tap(screen, "beltato_check_email_code_refresh_tv");
		assertTrue(MainContextTest.await(() -> server.requests("27").size() == 1 && !shown.equals(server.captchas.get(PayConstants.IMEI))));
		AccountScreens.type(screen, "beltato_check_email_code_et", server.captchas.get(PayConstants.IMEI));
		AccountScreens.tap(screen, "beltato_pay_reg_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("该用户名已被注册")));

		AccountScreens.type(screen, "beltato_pay_reg_accout_ed", "newplayer11");
		AccountScreens.tap(screen, "beltato_pay_reg_bt");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin") != null));
		StandInServer.Account account = server.accounts.get("newplayer11");
		assertNotNull(account);
		assertEquals("secret11", account.password);
		assertEquals("op" + account.userid, new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin")).getString("sdkuid"));
	}
}
