package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

// 私人管家：绑定了手机的用户点开后进入提醒设置，显示服务器给的绑定手机提示
@RunWith(RobolectricTestRunner.class)
public class ButlerSetTest {

	@Test
	public void boundPhoneOpensButlerSettings() throws Exception {
		StandInServer.start().addAccount("13800000001", "secret01").ucName = "butler01";
		Dialog centre = VipScreens.accountCentre("13800000001", "secret01");
		AccountScreens.tap(centre, "kp_vip_level_tv");
		AccountScreens.tap(AccountScreens.awaitScreen("kp_vip_privilege_gv"), "kp_vip_set_tv");

		VipScreens.tapRow(VipScreens.latest().getWindow().getDecorView(), "私人管家");
		Dialog butler = AccountScreens.awaitScreen("add_alarm");
		assertEquals("1", ((TextView) AccountScreens.widget(butler, "kp_notice")).getText().toString());
	}
}
