package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;
import stubs.VipActions;

// 特权设置：点开专属客服（88）选客服并确认（89）；私人管家在未绑定手机时提示去绑定
@RunWith(RobolectricTestRunner.class)
public class PrivilegeSetTest {

	@Test
	public void customServiceIsPickedAndButlerAsksForPhone() throws Exception {
		StandInServer server = StandInServer.start();
		String userid = server.addAccount("vip02", "secret01").userid;
		Dialog centre = VipScreens.accountCentre("vip02", "secret01");
		AccountScreens.tap(centre, "kp_vip_level_tv");
		AccountScreens.tap(AccountScreens.awaitScreen("kp_vip_privilege_gv"), "kp_vip_set_tv");
		Dialog settings = VipScreens.latest();

		VipScreens.tapRow(settings.getWindow().getDecorView(), "专属客服");
		Dialog service = AccountScreens.awaitScreen("server_type_gv");
		VipScreens.tapRow(service.getWindow().getDecorView(), "客服小美");
		AccountScreens.tapText("确定开通");
		assertTrue(MainContextTest.await(() -> "特权设置成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("7", VipActions.staff.get(userid));
		AccountScreens.tap(service, "btn_back");

		VipScreens.tapRow(settings.getWindow().getDecorView(), "私人管家");
		AccountScreens.awaitScreen("kp_btn_bind");
	}
}
