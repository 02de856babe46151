package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.dialog.ModifyPwdDialog;
import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.SafetyActions;
import stubs.StandInServer;

// 帐号安全的手机：换手机先验已绑手机的短信验证码（43、44）再绑新号（31）；绑了手机改密码选手机验证，凭验证码设新密码（34）
@RunWith(RobolectricTestRunner.class)
public class SafetyPhoneTest {

	// the user asks for a code on the phone screen that is up and gives it
	static void giveCode(StandInServer server, Dialog screen, String phone) throws Exception {
		server.smsCodes.remove(phone);
		AccountScreens.tap(screen, "beltato_phone_check_code_request_bt");
		assertTrue(MainContextTest.await(() -> server.smsCodes.containsKey(phone)));
		AccountScreens.type(screen, "beltato_check_code_input_et", server.smsCodes.get(phone));
		AccountScreens.tap(screen, "beltato_phone_check_commit_tv");
	}

	@Test
	public void changePhoneThenPasswordBySms() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("safety04", "secret04");
		SafetyActions.phones.put("safety04", "13600136000");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "safety04", "secret04");

		Dialog safety = AccountSafetyTest.openAccountSafety();
		assertTrue(MainContextTest.await(() -> "13600136000".equals(AccountSafetyTest.text(safety, "pay_phone_num"))));
		AccountScreens.tap(safety, "beltato_modify_phonenum");
		Dialog check = AccountScreens.awaitScreen("beltato_phone_tv");
		assertEquals("13600136000", AccountSafetyTest.text(check, "beltato_phone_tv"));
		giveCode(server, check, "13600136000");
		assertEquals("5", server.requests("43").get(0).get("BusType"));
		assertTrue(MainContextTest.await(() -> AccountScreens.showing("beltato_phonenum_input_et") != check));
		Dialog bind = AccountScreens.showing("beltato_phonenum_input_et");
		AccountScreens.type(bind, "beltato_phonenum_input_et", "13500135000");
		giveCode(server, bind, "13500135000");
		assertTrue(MainContextTest.await(() -> AccountScreens.showing("kp_vip_info_tv") != null
				&& "13500135000".equals(AccountSafetyTest.text(AccountScreens.showing("kp_vip_info_tv"), "pay_phone_num"))));

		AccountScreens.tap(AccountScreens.showing("kp_vip_info_tv"), "beltato_modify_pwd_bt");
		Dialog way = AccountScreens.awaitScreen("beltato_check_tel_bt");
		assertEquals(View.GONE, AccountScreens.widget(way, "beltato_check_email_bt").getVisibility());
		AccountScreens.tap(way, "beltato_check_tel_bt");
		Dialog code = AccountScreens.awaitScreen("beltato_phone_tv");
		giveCode(server, code, "13500135000");
		assertEquals("3", server.requests("43").get(2).get("BusType"));
		List<View> password = SafetyPasswordTest.fields(ModifyPwdDialog.class);
		((TextView) password.get(0)).setText("newpass04");
		((TextView) password.get(1)).setText("newpass04");
		AccountScreens.tapText("确定");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("密码修改成功")));
		assertEquals("newpass04", server.accounts.get("safety04").password);
	}
}
