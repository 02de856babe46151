package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

// 百度渠道生命周期：游戏活动的 onResume/onPause/onStop/onDestroy 经 OtherComponent 到渠道，百度 SDK、统计和广告页都收到；
// onNewIntent/onActivityResult 也到渠道（BDOther），渠道不转给百度 SDK
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduLifecycleTest {

	@Test
	public void lifecycleReachesVendorSdk() throws Exception {
		StandInServer.start();
		ActivityController<MainContext> game = Robolectric.buildActivity(MainContext.class).setup();
		assertEquals(Arrays.asList("analytics onResume", "ad page onResume", "onResume"), BDGameSDK.getLifecycleCalls());

		BDGameSDK.getLifecycleCalls().clear();
		game.newIntent(new Intent(Intent.ACTION_VIEW));
		Intent pick = new Intent(Intent.ACTION_PICK);
		game.get().startActivityForResult(pick, 7);
		shadowOf(game.get()).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertTrue(BDGameSDK.getLifecycleCalls().isEmpty());
		game.pause().stop().destroy();
		assertEquals(Arrays.asList("analytics onPause", "ad page onPause", "onPause", "ad page onStop", "ad page onDestroy"),
				BDGameSDK.getLifecycleCalls());
	}
}
