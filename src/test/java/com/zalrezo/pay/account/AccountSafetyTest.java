package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SafetyActions;
import stubs.StandInServer;

// 帐号安全：安全度按用户资料算出，绑定状态（41）；绑定手机先验密码（52）再发短信验证码（43），错的验证码被拒，对的绑定（31）后界面显示手机号
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

	// the user opens the account centre from the float icon and taps 账号安全
	static Dialog openAccountSafety() throws Exception {
		AccountScreens.tapFloatIcon();
		AccountScreens.tap(AccountScreens.awaitScreen("beltato_account_safe_bt"), "beltato_account_safe_bt");
		return AccountScreens.awaitScreen("kp_vip_info_tv");
	}

	static String text(Dialog dialog, String id) {
		return ((TextView) AccountScreens.widget(dialog, id)).getText().toString();
	}

	@Test
	public void bindPhoneFromAccountSafety() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("safety01", "secret01");
		account.realName = "张小明";
		account.idcard = AccountScreens.idcard(30);
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "safety01", "secret01");

		Dialog safety = openAccountSafety();
		// the layout's own button text is already 绑定, so the wait is for the phone line the reply fills
		assertTrue(MainContextTest.await(() -> "未绑定手机".equals(text(safety, "pay_phone_num"))));
		assertEquals("绑定", text(safety, "beltato_modify_phonenum"));
		assertEquals("60%", text(safety, "kp_vip_info_tv"));

		AccountScreens.tap(safety, "beltato_modify_phonenum");
		Dialog password = AccountScreens.awaitScreen("beltato_modify_oldpwd_et");
		AccountScreens.type(password, "beltato_modify_oldpwd_et", "secret01");
		AccountScreens.tap(password, "beltato_modify_commit_bt");
		Dialog bind = AccountScreens.awaitScreen("beltato_phonenum_input_et");
		AccountScreens.type(bind, "beltato_phonenum_input_et", "13900139000");
		AccountScreens.tap(bind, "beltato_phone_check_code_request_bt");
		assertTrue(MainContextTest.await(() -> server.smsCodes.containsKey("13900139000")));
		assertEquals("2", server.requests("43").get(0).get("BusType"));
		AccountScreens.type(bind, "beltato_check_code_input_et", "000000");
		AccountScreens.tap(bind, "beltato_phone_check_commit_tv");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("验证码错误")));
		assertTrue(bind.isShowing());

		AccountScreens.type(bind, "beltato_check_code_input_et", server.smsCodes.get("13900139000"));
		AccountScreens.tap(bind, "beltato_phone_check_commit_tv");
		assertTrue(MainContextTest.await(() -> !bind.isShowing() && AccountScreens.showing("kp_vip_info_tv") != null
				&& "13900139000".equals(text(AccountScreens.showing("kp_vip_info_tv"), "pay_phone_num"))));
		assertEquals("修改", text(AccountScreens.showing("kp_vip_info_tv"), "beltato_modify_phonenum"));
		assertEquals("13900139000", SafetyActions.phones.get("safety01"));
	}
}
