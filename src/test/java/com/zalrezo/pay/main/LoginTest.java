package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.zalrezo.pay.util.UserUtil;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

// 帐号密码登录：游戏收到登录结果，帐号缓存，浮标显示；已登录时再次打开登录不做事，isReopen 重新打开
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginReachesGameAndSecondCallDoesNothing() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("player01", "secret01");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);

		MainContextTest.login(engine, "player01", "secret01");

		JSONObject heard = new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin"));
		assertEquals(1, heard.getInt("code"));
		assertEquals("op" + account.userid, heard.getString("sdkuid"));
		assertTrue(server.tokens.contains(heard.getString("sdktoken")));
		assertEquals("beltato", heard.getString("channel"));
		assertEquals("player01", LoginAccountCache.getLastAccount(activity));
		assertTrue(FloatWindowManager.getInstance().isShowing());
		// the user centre's data for the account centre (68)
		assertTrue(MainContextTest.await(() -> UserUtil.getUcUserInfoResult() != null));

		Dialog before = ShadowDialog.getLatestDialog();
		int sent = server.requests("139").size();
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals(sent, server.requests("139").size());

		// the game asks to reopen login: the login screen opens while logged in
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "isReopen");
		assertTrue(MainContextTest.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
	}
}
