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

// 每日签到（95）：签到成功后按钮变为已签到，帐号中心显示今日已签到
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void signInMarksToday() throws Exception {
		StandInServer server = StandInServer.start();
		String userid = server.addAccount("sign01", "secret01").userid;
		Dialog centre = VipScreens.accountCentre("sign01", "secret01");

		AccountScreens.tap(centre, "beltato_link_sign");
		AccountScreens.tapText("签到");
		assertTrue(MainContextTest.await(() -> VipScreens.texts(VipScreens.latest().getWindow().getDecorView()).contains("已签到")));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertTrue(VipActions.signDays.containsKey(userid));
		AccountScreens.tapText("关闭");
		VipScreens.awaitText(centre.getWindow().getDecorView(), "今日已签到");
	}
}
