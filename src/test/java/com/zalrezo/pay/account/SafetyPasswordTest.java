package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.dialog.ModifyPwdDialog;
import com.zalrezo.pay.dialog.VipUserInfoRecordDialog;
import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.StandInServer;

// 帐号安全的资料和密码：填全个人信息（96）后安全度为 100%；未绑定手机邮箱时改密码先验原密码（52），错的被拒，改好（33）后用新密码登录
@RunWith(RobolectricTestRunner.class)
public class SafetyPasswordTest {

	// the fields of the newest screen, once it is of that type
	static List<View> fields(Class<?> screen) throws Exception {
		assertTrue(MainContextTest.await(() -> screen.isInstance(ShadowDialog.getLatestDialog())));
		return MainContextTest.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void profileRaisesSafetyAndNewPasswordLogsIn() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("safety03", "secret03");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "safety03", "secret03");

		Dialog safety = AccountSafetyTest.openAccountSafety();
		assertTrue(MainContextTest.await(() -> "绑定".equals(AccountSafetyTest.text(safety, "beltato_modify_phonenum"))));
		assertEquals("0%", AccountSafetyTest.text(safety, "kp_vip_info_tv"));
		AccountScreens.tap(safety, "beltato_link_personal_info");
		List<View> profile = fields(VipUserInfoRecordDialog.class);
		String[] values = { "张小明", "男", "19900101", AccountScreens.idcard(30), "北京" };
		for (int i = 0; i < values.length; i++) {
			((TextView) profile.get(i)).setText(values[i]);
		}
		AccountScreens.tapText("保存");
		assertTrue(MainContextTest.await(() -> "100%".equals(AccountSafetyTest.text(safety, "kp_vip_info_tv"))));
		assertEquals("张小明", server.accounts.get("safety03").realName);

		AccountScreens.tap(safety, "beltato_modify_pwd_bt");
		Dialog password = AccountScreens.awaitScreen("beltato_modify_oldpwd_et");
		AccountScreens.type(password, "beltato_modify_oldpwd_et", "wrong123");
		AccountScreens.tap(password, "beltato_modify_commit_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("密码错误")));
		AccountScreens.type(password, "beltato_modify_oldpwd_et", "secret03");
		AccountScreens.tap(password, "beltato_modify_commit_bt");
		List<View> newPassword = fields(ModifyPwdDialog.class);
		Dialog modify = ShadowDialog.getLatestDialog();
		((TextView) newPassword.get(0)).setText("newpass03");
		((TextView) newPassword.get(1)).setText("newpass03");
		AccountScreens.tapText("确定");
		assertTrue(MainContextTest.await(() -> !modify.isShowing()));
		assertEquals("newpass03", server.accounts.get("safety03").password);

		// logged out from the account centre, the user logs in with the new password
		AccountScreens.tap(AccountScreens.showing("beltato_logout_bt"), "beltato_logout_bt");
		AccountScreens.loginOnScreen(engine, "safety03", "newpass03");
	}
}
