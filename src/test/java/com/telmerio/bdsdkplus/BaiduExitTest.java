package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.zenrario.core.MainContext;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

// 百度渠道退出：返回键或游戏的 HGSDK_TakeAction 0 -> 渠道的退出（百度 SDK 确认）-> 停引擎、结束游戏进程
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduExitTest {

	@Test
	public void backKeyAndGameExitEndTheGame() throws Exception {
		EgretGameEngine engine = BaiduLoginTest.startAuthorised();
		MainContext game = MainContext.Instance;
		int pid = android.os.Process.myPid();

		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowProcess.wasKilled(pid));
		assertTrue(game.isFinishing());
		assertEquals("stopped", engine.getState());

		ShadowProcess.clearKilledProcesses();
		engine.callRuntimeInterface("HGSDK_TakeAction", "0");
		assertTrue(ShadowProcess.wasKilled(pid));
	}
}
