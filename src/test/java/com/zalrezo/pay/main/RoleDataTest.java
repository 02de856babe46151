package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.StandInServer;

// 角色数据：游戏 HGSDK_setExtraData 的 roleInfo / chg_level -> 支付SDK的角色上报（22）和超级SDK的角色上传（116），各值在各自的键下
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

	@Test
	public void roleInfoAndLevelChangeReachBothServers() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("role01", "secret01");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "role01", "secret01");

		engine.callRuntimeInterface("HGSDK_setExtraData", "{\"key\":\"roleInfo\",\"val\":\"{\\\"roleId\\\":\\\"r77\\\",\\\"roleLevel\\\":\\\"12\\\","
				+ "\\\"zoneId\\\":\\\"s3\\\",\\\"zoneName\\\":\\\"三区\\\",\\\"balance\\\":\\\"880\\\",\\\"vip\\\":\\\"2\\\",\\\"roleName\\\":\\\"勇者\\\"}\"}");
		assertTrue(MainContextTest.await(() -> server.roles.containsKey("22") && server.roles.containsKey("116")));
		Map<String, String> report = server.roles.get("22");
		assertEquals("勇者", report.get("rolename"));
		assertEquals("r77", report.get("uopenid"));
		assertEquals("12", report.get("rolelevel"));
		assertEquals("三区", report.get("gameserver"));
		Map<String, String> upload = server.roles.get("116");
		assertEquals("r77", upload.get("roleid"));
		assertEquals("勇者", upload.get("rolename"));
		assertEquals("12", upload.get("rolelevel"));
		assertEquals("s3", upload.get("serviceid"));
		assertEquals("三区", upload.get("servicename"));
		assertEquals("880", upload.get("gamerolebalance"));
		assertEquals("2", upload.get("viplevel"));

		engine.callRuntimeInterface("HGSDK_setExtraData", "{\"key\":\"chg_level\",\"val\":\"{\\\"newLevel\\\":\\\"13\\\",\\\"chgTime\\\":\\\"1700000000\\\"}\"}");
		assertTrue(MainContextTest.await(() -> "13".equals(server.roles.get("22").get("rolelevel"))
				&& "13".equals(server.roles.get("116").get("rolelevel"))));
		assertEquals("1700000000", server.roles.get("116").get("rolelevelmtime"));
		assertEquals("r77", server.roles.get("22").get("uopenid"));
	}
}
