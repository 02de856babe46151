package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

// 百度渠道支付方式查询（124）遇到登录失效：注销、重新打开登录，支付照常往下走（下单）而不是停住
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduPayCheckFailureTest {

	@Test
	public void sessionEndedAtPayWaysLogsOutAndPayGoesOn() throws Exception {
		StandInServer server = StandInServer.start();
		EgretGameEngine engine = BaiduLoginTest.startAuthorised();
		BaiduLoginTest.login(engine);
		int heard = engine.getEgretCalls().size();

		server.tokens.clear();
		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o1\",\"info\":{\"id\":\"\",\"rmb\":600,\"emoney_desc\":\"60钻石\"}}");
		assertTrue(MainContextTest.await(() -> server.requests("50").size() == 1));
		assertEquals(1, server.requests("124").size());
		assertEquals("{ \"code\": 0 }", MainContextTest.heardSince(engine, heard, "HGSDK_OnLogOut"));
		assertTrue(BDGameSDK.isLoginScreenShowing());
		assertNull(MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone"));
	}
}
