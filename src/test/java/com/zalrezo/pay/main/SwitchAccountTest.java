package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

// 切换帐号：游戏的 HGSDK_SwitchAcc 或帐号中心的注销，游戏收到登出，登录界面重新打开（游戏的 isReopen 也打开它）
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

	@Test
	public void switchFromGameAndFromAccountCentre() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("player04", "secret04");
		StandInServer.Account second = server.addAccount("player05", "secret05");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		MainContextTest.login(engine, "player04", "secret04");

		int heard = engine.getEgretCalls().size();
		engine.callRuntimeInterface("HGSDK_SwitchAcc", "");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogOut") != null));
		assertFalse(BeltatoMainPay.isLogin());

		// the game opens login again and the user logs in with another account
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "isReopen");
		AccountScreens.loginOnScreen(engine, "player05", "secret05");
		assertEquals("op" + second.userid, new JSONObject(MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin")).getString("sdkuid"));

		int again = engine.getEgretCalls().size();
		AccountScreens.tapFloatIcon();
		AccountScreens.tap(AccountScreens.awaitScreen("beltato_logout_bt"), "beltato_logout_bt");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, again, "HGSDK_OnLogOut") != null));
		assertFalse(BeltatoMainPay.isLogin());
		assertTrue(MainContextTest.await(() -> AccountScreens.showing("beltato_logout_bt") == null));
	}
}
