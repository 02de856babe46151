package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltato.supersdk.api.KPSuperSDK;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.StandInServer;

// 百度渠道角色数据：游戏的角色信息经渠道上报（116），setUserGameRole 上报（22）各值在各自的键下
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduRoleTest {

	@Test
	public void roleDataReachesServerUnderItsKeys() throws Exception {
		StandInServer server = StandInServer.start();
		EgretGameEngine engine = BaiduLoginTest.startAuthorised();
		BaiduLoginTest.login(engine);

		JSONObject role = new JSONObject().put("roleId", "r1").put("roleName", "龙骑").put("roleLevel", "30")
				.put("zoneId", "s1").put("zoneName", "一区").put("balance", "88").put("vip", "2").put("partyName", "青龙帮")
				.put("CTime", "1700000000").put("levChgTime", "1700000100");
		engine.callRuntimeInterface("HGSDK_setExtraData", new JSONObject().put("key", "roleInfo").put("val", role.toString()).toString());
		assertTrue(MainContextTest.await(() -> server.roles.containsKey("116")));
		Map<String, String> upload = server.roles.get("116");
		assertEquals("s1", upload.get("serviceid"));
		assertEquals("一区", upload.get("servicename"));
		assertEquals("r1", upload.get("roleid"));
		assertEquals("龙骑", upload.get("rolename"));
		assertEquals("30", upload.get("rolelevel"));
		assertEquals("88", upload.get("gamerolebalance"));
		assertEquals("2", upload.get("viplevel"));
		assertEquals("青龙帮", upload.get("partyname"));
		assertEquals("1700000000", upload.get("rolectime"));
		assertEquals("1700000100", upload.get("rolelevelmtime"));

		KPSuperSDK.setUserGameRole(MainContext.Instance, "s1", "r1", "龙骑", 30);
		assertTrue(MainContextTest.await(() -> server.roles.containsKey("22")));
		Map<String, String> report = server.roles.get("22");
		assertEquals("s1", report.get("gameserver"));
		assertEquals("龙骑", report.get("rolename"));
		assertEquals("baiduyx_100001", report.get("uopenid"));
		assertEquals("30", report.get("rolelevel"));
	}
}
