package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SafetyActions;
import stubs.StandInServer;

// 忘记密码经绑定的邮箱：邮箱验证码（64、65），错的被拒，设新密码（67）后用它登录；什么都没绑定的帐号只见到无法找回的提示
@RunWith(RobolectricTestRunner.class)
public class FindPasswordByEmailTest {

	@Test
	public void resetByEmailCodeAndNothingBound() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("find03", "secret03").email = "find03@mail.test";
		server.addAccount("find04", "secret04");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");

		FindAccountTest.findPassword("find03");
		Dialog way = AccountScreens.awaitScreen("beltato_check_email_bt");
		assertEquals(View.GONE, AccountScreens.widget(way, "beltato_check_tel_bt").getVisibility());
		AccountScreens.tap(way, "beltato_check_email_bt");
		Dialog email = AccountScreens.awaitScreen("beltato_check_email_code_et");
		assertEquals("find03@mail.test", AccountSafetyTest.text(email, "beltato_check_email_value"));
		AccountScreens.tap(email, "beltato_check_email_commit");
		assertTrue(MainContextTest.await(() -> SafetyActions.emailCodes.containsKey("find03@mail.test")));
		assertEquals("2", server.requests("64").get(0).get("BusType"));
		AccountScreens.type(email, "beltato_check_email_code_et", "000000");
		AccountScreens.tap(email, "beltato_check_email_find");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("验证码错误")));
		AccountScreens.type(email, "beltato_check_email_code_et", SafetyActions.emailCodes.get("find03@mail.test"));
		AccountScreens.tap(email, "beltato_check_email_find");
		Dialog reset = AccountScreens.awaitScreen("beltato_pay_findpwd_pwd_ed");
		AccountScreens.type(reset, "beltato_pay_findpwd_pwd_ed", "newpass03");
		AccountScreens.type(reset, "beltato_pay_findpwd_pwd_check_ed", "newpass03");
		AccountScreens.tap(reset, "beltato_complete_check_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("密码修改成功，请重新登录")));

		FindAccountTest.findPassword("find04");
		assertTrue(MainContextTest.await(() -> AccountScreens.showing("beltato_float_close") != null && "帐号未绑定手机或邮箱, 返回登录"
				.equals(AccountSafetyTest.text(AccountScreens.showing("beltato_float_close"), "beltato_float_close"))));
		AccountScreens.tap(AccountScreens.showing("beltato_float_close"), "beltato_float_close");
		AccountScreens.loginOnScreen(engine, "find03", "newpass03");
	}
}
