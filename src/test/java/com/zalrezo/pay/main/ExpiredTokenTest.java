package com.zalrezo.pay.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

// 服务器不认的登录令牌（201）使用户登出，游戏收到登出
@RunWith(RobolectricTestRunner.class)
public class ExpiredTokenTest {

	@Test
	public void tokenTheServerDidNotIssueLogsOut() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("player03", "secret03");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		MainContextTest.login(engine, "player03", "secret03");
		int heard = engine.getEgretCalls().size();

		// the account centre asks for its adverts with the token the server no longer knows
		server.tokens.clear();
		AccountScreens.tapFloatIcon();

		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogOut") != null));
		assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
		assertFalse(BeltatoMainPay.isLogin());
	}
}
