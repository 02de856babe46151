package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.beltato.dkp.KPSuperCallBackManager;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.ChannelActions;
import stubs.StandInServer;

// 百度渠道登录：授权结束前打开的登录在授权后进行；渠道登录、服务端登录验证（49）、游戏收到渠道、账号和会话；服务端不认的令牌登录失败，注销后重新打开登录
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduLoginTest {

	// the game starts and the channel's auth has ended (the game's logout callback is registered with the channel)
	static EgretGameEngine startAuthorised() throws Exception {
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		assertTrue(MainContextTest.await(() -> KPSuperCallBackManager.getIncetance().getKPLogoutCallBack() != null));
		return engine;
	}

	// the game opens the login and hears the channel's user
	static void login(EgretGameEngine engine) throws Exception {
		int heard = engine.getEgretCalls().size();
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin") != null));
	}

	@Test
	public void loginIsVerifiedByServer() throws Exception {
		StandInServer server = StandInServer.start();
		ChannelActions.vendorAppKeys.put("10000001", "ANOTHER_APP_KEY");
		// the game opens the login as soon as it runs, before the channel's auth has ended: the login follows the auth
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		int heard = engine.getEgretCalls().size();

		// the server does not take the channel's token: no login, the game hears the logout and the channel's login opens again
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> BDGameSDK.isLoginScreenShowing()));
		assertNull(MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin"));
		assertEquals("{ \"code\": 0 }", MainContextTest.heardSince(engine, heard, "HGSDK_OnLogOut"));
		assertEquals(1, server.requests("49").size());

		// the player logs in again on the channel's screen, and the server takes the token
		ChannelActions.vendorAppKeys.put("10000001", "YOUR_BD_APP_KEY");
		BDGameSDK.setAccount("bd_player");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin") != null));
		Map<String, String> verify = server.requests("49").get(1);
		assertEquals(BDGameSDK.getLoginUid(), verify.get("useropenid"));
		assertEquals(BDGameSDK.getLoginAccessToken(), verify.get("usertoken"));
		JSONObject login = new JSONObject(MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin"));
		assertEquals("baidu", login.getString("channel"));
		assertEquals("baiduyx_" + BDGameSDK.getLoginUid(), login.getString("sdkuid"));
		assertTrue(server.tokens.contains(login.getString("sdktoken")));
		assertEquals(StandInServer.API + "verify?openid=" + login.getString("sdkuid") + "&token=" + login.getString("sdktoken"),
				login.getString("ext"));
	}
}
