package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SafetyActions;
import stubs.StandInServer;

// 帐号安全的邮箱：绑定要验密码和邮箱验证码（64、66），错的验证码被拒；换邮箱要先点开发到旧邮箱的验证链接（120、121），再验新邮箱（64、122）
@RunWith(RobolectricTestRunner.class)
public class SafetyEmailTest {

	@Test
	public void bindEmailThenChangeItAfterTheLink() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("safety02", "secret02");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "safety02", "secret02");

		Dialog safety = AccountSafetyTest.openAccountSafety();
		assertTrue(MainContextTest.await(() -> "绑定".equals(AccountSafetyTest.text(safety, "beltato_modify_email"))));
		AccountScreens.tap(safety, "beltato_modify_email");
		Dialog password = AccountScreens.awaitScreen("beltato_modify_oldpwd_et");
		AccountScreens.type(password, "beltato_modify_oldpwd_et", "secret02");
		AccountScreens.tap(password, "beltato_modify_commit_bt");
		Dialog address = AccountScreens.awaitScreen("beltato_check_maill_et");
		AccountScreens.type(address, "beltato_check_maill_et", "s02@mail.test");
		AccountScreens.tap(address, "beltato_email_check_commit_bt");
		Dialog code = AccountScreens.awaitScreen("beltato_code_input_et");
		assertEquals("1", server.requests("64").get(0).get("BusType"));
		AccountScreens.type(code, "beltato_code_input_et", "000000");
		AccountScreens.tap(code, "beltato_code_check_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("验证码错误")));
		AccountScreens.type(code, "beltato_code_input_et", SafetyActions.emailCodes.get("s02@mail.test"));
		AccountScreens.tap(code, "beltato_code_check_bt");
		assertTrue(MainContextTest.await(() -> !code.isShowing() && AccountScreens.showing("kp_vip_info_tv") != null
				&& "s02@mail.test".equals(AccountSafetyTest.text(AccountScreens.showing("kp_vip_info_tv"), "beltato_edit_emaill_tv"))));
		assertEquals("s02@mail.test", account.email);

		// the verification mail goes to the bound address; the change waits until its link is opened
		AccountScreens.tap(AccountScreens.showing("kp_vip_info_tv"), "beltato_modify_email");
		Dialog old = AccountScreens.awaitScreen("beltato_emaill_view_tv");
		assertEquals("s02@mail.test", AccountSafetyTest.text(old, "beltato_emaill_view_tv"));
		AccountScreens.tap(old, "beltato_email_check_commit_bt");
		Dialog sent = AccountScreens.awaitScreen("beltato_email_check_commit_tv");
		assertTrue(SafetyActions.mails.get("s02@mail.test").startsWith("请点击链接验证邮箱"));
		AccountScreens.tap(sent, "beltato_email_check_commit_tv");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("验证失败，请重试")));
		assertTrue(sent.isShowing());
		SafetyActions.openedMails.add("s02@mail.test");
		AccountScreens.tap(sent, "beltato_email_check_commit_tv");

		assertTrue(MainContextTest.await(() -> AccountScreens.showing("beltato_check_maill_et") != old));
		Dialog other = AccountScreens.showing("beltato_check_maill_et");
		AccountScreens.type(other, "beltato_check_maill_et", "new02@mail.test");
		AccountScreens.tap(other, "beltato_email_check_commit_bt");
		Dialog newCode = AccountScreens.awaitScreen("beltato_code_input_et");
		assertEquals("3", server.requests("64").get(1).get("BusType"));
		AccountScreens.type(newCode, "beltato_code_input_et", SafetyActions.emailCodes.get("new02@mail.test"));
		AccountScreens.tap(newCode, "beltato_code_check_bt");
		assertTrue(MainContextTest.await(() -> !newCode.isShowing() && AccountScreens.showing("kp_vip_info_tv") != null
				&& "new02@mail.test".equals(AccountSafetyTest.text(AccountScreens.showing("kp_vip_info_tv"), "beltato_edit_emaill_tv"))));
		assertEquals("new02@mail.test", account.email);
		assertEquals(1, server.requests("122").size());
	}
}
