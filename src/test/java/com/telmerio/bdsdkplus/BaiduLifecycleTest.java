package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;

import com.baidu.gamesdk.BDGameSDK;
import com.zenrario.core.MainContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.StandInServer;

// 百度渠道生命周期：游戏活动的 onResume/onPause/onStop/onDestroy 经 OtherComponent 到渠道，百度 SDK、统计和广告页都收到
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduLifecycleTest {

	@Test
	public void lifecycleReachesVendorSdk() throws Exception {
		StandInServer.start();
		ActivityController<MainContext> game = Robolectric.buildActivity(MainContext.class).setup();
		assertEquals(Arrays.asList("analytics onResume", "ad page onResume", "onResume"), BDGameSDK.getLifecycleCalls());

		BDGameSDK.getLifecycleCalls().clear();
		game.pause().stop().destroy();
		assertEquals(Arrays.asList("analytics onPause", "ad page onPause", "onPause", "ad page onStop", "ad page onDestroy"),
				BDGameSDK.getLifecycleCalls());
	}
}
