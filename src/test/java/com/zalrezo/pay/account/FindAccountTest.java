package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.SafetyActions;
import stubs.StandInServer;

// 找回帐号和密码：按邮箱找回帐号（39），未绑帐号的邮箱被拒；忘记密码先查绑定（41），经绑定的手机收验证码（43、44），错的被拒，设新密码（36）后用它登录
@RunWith(RobolectricTestRunner.class)
public class FindAccountTest {

	// the user types the account on the find-password screen that is up and taps 下一步
	static void findPassword(String account) throws Exception {
		AccountScreens.tapText("忘记密码");
		assertTrue(MainContextTest.await(() -> byHint("请输入帐号或手机号") != null));
		byHint("请输入帐号或手机号").setText(account);
		AccountScreens.tapText("下一步");
	}

	private static TextView byHint(String hint) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			for (View view : MainContextTest.views(dialogs.get(i).getWindow().getDecorView(), EditText.class)) {
				if (dialogs.get(i).isShowing() && hint.contentEquals(((TextView) view).getHint())) {
					return (TextView) view;
				}
			}
		}
		return null;
	}

	@Test
	public void findAccountByEmailAndPasswordByPhone() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("find01", "secret01").email = "find01@mail.test";
		server.addAccount("find02", "secret02");
		SafetyActions.phones.put("find02", "13300133000");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		AccountScreens.tapText("手机登录");
		AccountScreens.tapText("找回帐号");

		Dialog email = AccountScreens.awaitScreen("beltato_check_email_ed");
		AccountScreens.type(email, "beltato_check_email_ed", "nobody@mail.test");
		AccountScreens.tap(email, "beltato_check_email_commit");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("该邮箱未绑定帐号")));
		AccountScreens.type(email, "beltato_check_email_ed", "find01@mail.test");
		AccountScreens.tap(email, "beltato_check_email_commit");
		Dialog found = AccountScreens.awaitScreen("beltato_pay_find_success_username");
		assertEquals("find01@mail.test", AccountSafetyTest.text(found, "beltato_pay_find_success_username"));
		assertEquals("您的帐号：find01", SafetyActions.mails.get("find01@mail.test"));
		AccountScreens.tap(found, "beltato_float_close");

		findPassword("find02");
		Dialog way = AccountScreens.awaitScreen("beltato_check_tel_bt");
		assertEquals(View.GONE, AccountScreens.widget(way, "beltato_check_email_bt").getVisibility());
		AccountScreens.tap(way, "beltato_check_tel_bt");
		Dialog tel = AccountScreens.awaitScreen("beltato_check_checkcode_ed");
		assertEquals("133****3000", AccountSafetyTest.text(tel, "beltato_check_tel_value"));
		AccountScreens.tap(tel, "beltato_check_get_checkcode");
		assertTrue(MainContextTest.await(() -> server.smsCodes.containsKey("13300133000")));
		assertEquals("3", server.requests("43").get(0).get("BusType"));
		AccountScreens.type(tel, "beltato_check_checkcode_ed", "000000");
		AccountScreens.tap(tel, "beltato_check_tel_commit");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("验证码错误")));
		AccountScreens.type(tel, "beltato_check_checkcode_ed", server.smsCodes.get("13300133000"));
		AccountScreens.tap(tel, "beltato_check_tel_commit");
		Dialog reset = AccountScreens.awaitScreen("beltato_pay_findpwd_pwd_ed");
		AccountScreens.type(reset, "beltato_pay_findpwd_pwd_ed", "newpass02");
		AccountScreens.type(reset, "beltato_pay_findpwd_pwd_check_ed", "newpass02");
		AccountScreens.tap(reset, "beltato_complete_check_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("密码修改成功，请重新登录")));
		AccountScreens.loginOnScreen(engine, "find02", "newpass02");
	}
}
