package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

// 自动登录进行中点“切换帐号”：不再登录该帐号，游戏收到登出，打开登录界面
@RunWith(RobolectricTestRunner.class)
public class AutoLoginSwitchTest {

	@Test
	public void switchWhileAutoLoginRunsOpensLogin() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("player07", "secret07");
		server.addAccount("player08", "secret08");
		AccountScreens.cacheAccount("player07", "secret07");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");

		AccountScreens.tap(AccountScreens.awaitScreen("beltato_switch_account_tv"), "beltato_switch_account_tv");

		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, 0, "HGSDK_OnLogOut") != null));
		AccountScreens.loginOnScreen(engine, "player08", "secret08");
		assertEquals(1, server.requests("139").size());
		assertEquals("player08", server.requests("139").get(0).get("username"));
		assertNull(AccountScreens.showing("beltato_switch_account_tv"));
	}
}
