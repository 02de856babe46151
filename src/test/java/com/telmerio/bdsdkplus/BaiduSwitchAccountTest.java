package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// 百度渠道切换账号：游戏注销后收到注销回调，渠道登录重新打开，换号登录；渠道会话失效同样注销并重新打开登录
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduSwitchAccountTest {

	@Test
	public void switchAccountAndInvalidSessionOpenLoginAgain() throws Exception {
		EgretGameEngine engine = BaiduLoginTest.startAuthorised();
		BaiduLoginTest.login(engine);
		int heard = engine.getEgretCalls().size();

		engine.callRuntimeInterface("HGSDK_SwitchAcc", "");
		assertTrue(MainContextTest.await(() -> BDGameSDK.isLoginScreenShowing()));
		assertEquals("{ \"code\": 0 }", MainContextTest.heardSince(engine, heard, "HGSDK_OnLogOut"));
		assertNull(MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin"));
		BDGameSDK.setAccount("bd_other");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin") != null));
		assertEquals("baiduyx_100002", new JSONObject(MainContextTest.heardSince(engine, heard, "HGSDK_OnLogin")).getString("sdkuid"));

		int switched = engine.getEgretCalls().size();
		BDGameSDK.invalidateSession();
		assertTrue(MainContextTest.await(() -> BDGameSDK.isLoginScreenShowing()));
		assertEquals("{ \"code\": 0 }", MainContextTest.heardSince(engine, switched, "HGSDK_OnLogOut"));
	}
}
