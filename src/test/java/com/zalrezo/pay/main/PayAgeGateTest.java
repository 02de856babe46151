package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beltato.supersdk.dialog.SingleNotifyDialog;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StandInServer;

// 防沉迷：身份证年龄未满 18 岁的用户支付时显示服务器的 1002006 提示，不打开支付
@RunWith(RobolectricTestRunner.class)
public class PayAgeGateTest {

	@Test
	public void minorCannotPay() throws Exception {
		StandInServer server = StandInServer.start();
		server.sdkParams.put("1002006", "未成年人暂不能充值");
		server.addAccount("player17", "secret17").idcard = AccountScreens.idcard(10);
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		MainContextTest.login(engine, "player17", "secret17");
		assertEquals(10, BeltatoMainPay.getUserAge());

		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o17\",\"info\":{\"id\":\"p1\",\"rmb\":600,\"emoney_desc\":\"60钻石\"}}");

		assertTrue(MainContextTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof SingleNotifyDialog));
		assertEquals("未成年人暂不能充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
