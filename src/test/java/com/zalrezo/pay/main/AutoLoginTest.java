package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

// 下次启动用上次的帐号自动登录，登录中显示可切换帐号的提示
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void lastAccountLogsInByItselfOnNextStart() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("player06", "secret06");
		AccountScreens.cacheAccount("player06", "secret06");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);

		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");

		Dialog switching = AccountScreens.awaitScreen("beltato_switch_account_tv");
		assertEquals("player06", ((TextView) AccountScreens.widget(switching, "beltato_show_account_tv")).getText().toString());
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin") != null));
		assertEquals("op" + account.userid, new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin")).getString("sdkuid"));
		assertEquals("secret06", com.beltato.supersdk.utils.DesUtil.decode(server.requests("139").get(0).get("pwd")));
	}
}
