package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

// 快速注册（26）：服务器起的帐号和密码显示在注册成功界面，进入游戏即登录
@RunWith(RobolectricTestRunner.class)
public class RegisterFastTest {

	@Test
	public void fastRegistrationShowsAccountThenLogsIn() throws Exception {
		StandInServer server = StandInServer.start();
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> AccountScreens.loginScreen() != null));
		AccountScreens.tapText("注册");
		AccountScreens.tap(AccountScreens.awaitScreen("beltato_pay_reg_account"), "beltato_pay_reg_account");
		AccountScreens.tap(AccountScreens.awaitScreen("account_key_register"), "account_key_register");
		Dialog screen = AccountScreens.awaitScreen("beltato_complete_register_bt");
		AccountScreens.type(screen, "beltato_register_pwd_ed", "secret13");
		AccountScreens.tap(screen, "beltato_complete_register_bt");

		Dialog success = AccountScreens.awaitScreen("beltato_login_game_bt");
		String name = ((TextView) AccountScreens.widget(success, "beltato_pay_account_ed")).getText().toString();
		assertEquals("secret13", server.accounts.get(name).password);
		assertEquals("secret13", ((TextView) AccountScreens.widget(success, "beltato_pay_password_ed")).getText().toString());
		AccountScreens.tap(success, "beltato_login_game_bt");

		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin") != null));
		assertEquals("op" + server.accounts.get(name).userid,
				new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin")).getString("sdkuid"));
	}
}
