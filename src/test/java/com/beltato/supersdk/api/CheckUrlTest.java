package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltato.supersdk.callback.KPGetCheckUrlCallBack;
import com.beltato.supersdk.utils.MD5Util;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.StandInServer;

// 登录之后 getCheckUrl 返回按登录用户签名的登录校验地址
@RunWith(RobolectricTestRunner.class)
public class CheckUrlTest {

	static EgretGameEngine loggedIn(StandInServer server) throws Exception {
		server.addAccount("player01", "pass123");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "player01", "pass123");
		return engine;
	}

	@Test
	public void checkUrlIsSignedForTheLoggedInUser() throws Exception {
		loggedIn(StandInServer.start());
		final String[] url = new String[1];
		KPSuperSDK.setGetCheckUrlCallBack(new KPGetCheckUrlCallBack() {
			@Override
			public void onGetCheckUrlSuccess(String checkUrl) {
				url[0] = checkUrl;
			}

			@Override
			public void onGetCheckUrlFailed() {
				url[0] = "failed";
			}
		});
		KPSuperSDK.getCheckUrl();
		assertTrue(MainContextTest.await(() -> url[0] != null));

		assertTrue(url[0], url[0].startsWith(StandInServer.API + "CheckLogin?devicetype=android"));
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String pair : url[0].substring(url[0].indexOf('?') + 1).split("&")) {
			q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		assertTrue(StandInServer.start().tokens.contains(q.get("token")));
		int r = Integer.parseInt(q.get("r"));
		assertEquals(MD5Util.MD5(q.get("appid") + q.get("channelkey") + "android" + q.get("imei") + q.get("openid") + r
				+ q.get("tag") + q.get("tagid") + q.get("token") + KPSuperConstants.oauthkeys[r]), q.get("sign"));
	}

}
