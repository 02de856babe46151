package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.beltato.supersdk.utils.DesUtil;
import com.zenrario.core.MainContextTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import stubs.StandInServer;

// 后台：主域名失败时改用 "try" 备用域名并经日志收集（131）上报；参数打开时上传崩溃日志（149）
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	@Test
	public void failedRequestUsesBackupHostAndIsReported() throws Exception {
		StandInServer server = StandInServer.start();
		server.failOnMainHost.add("142");
		server.sdkParams.put("1002002", "1");
		File crashDir = new File(Environment.getExternalStorageDirectory(),
				"KPSuperSDK/Crash/" + RuntimeEnvironment.getApplication().getPackageName());
		File crash = new File(crashDir, "nosend/crash_1.log");
		crash.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(crash);
		writer.write("{\"exception\":\"java.lang.IllegalStateException: boom\"}\n"
				+ "java.lang.IllegalStateException: boom\n\tat com.zenrario.core.MainContext.onCreate(MainContext.java:1)\n"
				+ "\tat android.app.Activity.performCreate(Activity.java:2)\n");
		writer.close();

		MainContextTest.awaitEngine(MainContextTest.start());

		// 142 failed on its host, went through on the backup, and the failure was collected
		assertTrue(MainContextTest.await(() -> server.requests("142").size() == 2 && !server.requests("131").isEmpty()));
		assertEquals("api.provider.example", server.requests("142").get(0).get("host"));
		assertEquals("tryapi.provider.example", server.requests("142").get(1).get("host"));
		JSONObject report = new JSONObject(DesUtil.decode(server.requests("131").get(0).get("appsdklog"))).getJSONObject("msg");
		assertEquals("http get error", report.getString("title"));
		assertTrue(report.getString("url").startsWith(StandInServer.API + "142?"));

		// the crash log went up and its file moved to hassend
		assertTrue(MainContextTest.await(() -> new File(crashDir, "hassend/crash_1.log").exists()));
		assertFalse(crash.exists());
		Map<String, String> upload = server.requests("149").get(0);
		assertEquals("java.lang.IllegalStateException: boom", upload.get("exception1"));
		assertTrue(upload.get("exception2").startsWith("at com.zenrario.core.MainContext.onCreate"));
		JSONObject log = new JSONObject(DesUtil.decode(upload.get("appsdklog")));
		assertEquals("java.lang.IllegalStateException: boom", new JSONObject(log.getString("msg")).getString("exception"));
	}
}
