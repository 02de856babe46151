package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.service.PushMsgService;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.StandInServer;

// 用户行为统计：登录后启动的消息服务把本地计数（首次运行 8）上报（115）
@RunWith(RobolectricTestRunner.class)
public class UserStatsTest {

	@Test
	public void countsAreReported() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("stats01", "secret01");
		MainContextTest.login(MainContextTest.awaitEngine(MainContextTest.start()), "stats01", "secret01");
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushMsgService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(PushMsgService.class, service).create().startCommand(0, 1);

		assertTrue(MainContextTest.await(() -> !server.requests("115").isEmpty()));
		Map<String, String> report = server.requests("115").get(0);
		assertEquals("8", report.get("menutypes"));
		assertEquals("1", report.get("counts"));
	}
}
