package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.OrderActions;
import stubs.StandInServer;

// 登录后的代金券提示（132）：新到的券显示类型和面额，点“我的代金券”打开代金券列表
@RunWith(RobolectricTestRunner.class)
public class VoucherTipsTest {

	@Test
	public void newVouchersShowAfterLogin() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("tips01", "secret01");
		OrderActions.giveVoucher("tips01", "T5", 2, "5", "0", "2030-06-01 00:00:00");
		OrderActions.giveVoucher("tips01", "T9", 1, "0.9", "10", "2030-06-01 00:00:00");
		MainContextTest.login(MainContextTest.awaitEngine(MainContextTest.start()), "tips01", "secret01");

		Dialog tips = AccountScreens.awaitScreen("kp_go_my_vouther_tv");
		assertTrue(VipScreens.texts(tips.getWindow().getDecorView()).containsAll(java.util.List.of("代金券", "折扣卷")));
		assertEquals(1, server.requests("132").size());
		AccountScreens.tap(tips, "kp_go_my_vouther_tv");
		AccountScreens.awaitScreen("beltato_my_voucher_gridView_use");
	}
}
