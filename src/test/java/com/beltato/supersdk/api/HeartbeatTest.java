package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beltato.supersdk.utils.KPAppSetting;

import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

// 登录后的在线心跳（60，TIME_TICK）：成功时每 30 分钟一次，失败后按 1、2、3…分钟重试
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

	@Test
	public void heartbeatBacksOffAfterFailure() throws Exception {
		StandInServer server = StandInServer.start();
		CheckUrlTest.loggedIn(server);
		server.failing.add("60");

		tick();
		assertTrue(MainContextTest.await(() -> server.requests("60").size() == 2)); // host and backup
		tick();
		assertEquals(2, server.requests("60").size()); // not again within the minute

		server.failing.remove("60");
		earlier(61);
		tick();
		assertTrue(MainContextTest.await(() -> server.requests("60").size() == 3)); // the one-minute retry

		earlier(5 * 60);
		tick();
		assertEquals(3, server.requests("60").size()); // reachable again: every 30 minutes
		earlier(26 * 60);
		tick();
		assertTrue(MainContextTest.await(() -> server.requests("60").size() == 4));
	}

	// the stored times of the last outcome and attempt move that many seconds into the past
	private static void earlier(long seconds) {
		KPAppSetting setting = KPAppSetting.getInstance(RuntimeEnvironment.getApplication());
		for (String key : new String[] { "status_time_star", "status_time_end" }) {
			setting.saveLongKey(key, setting.loadLongKey(key, 0) - seconds * 1000);
		}
	}

	private static void tick() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
