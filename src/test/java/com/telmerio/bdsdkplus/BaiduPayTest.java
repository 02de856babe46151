package com.telmerio.bdsdkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.StatusHelper;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;
import com.zenrario.core.ResIDMgr;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

// 百度渠道支付：商品映射（141）、支付方式（124）有则选方式进网页支付（125），无则下单（50）走渠道支付，未付不成功，付了游戏收到支付回调；下发防沉迷文字（1002005/1002006）而渠道年龄未知（-1）时照常登录和支付
@RunWith(RobolectricTestRunner.class)
@Config(application = BaiduApp.class)
public class BaiduPayTest {

	@Test
	public void payThroughWaysOrChannel() throws Exception {
		StandInServer server = StandInServer.start();
		server.sdkParams.put("1002005", "未成年人不能登录");
		server.sdkParams.put("1002006", "未成年人不能充值");
		server.goods.put("p1", new String[] { "bd_p1", "60钻石", "1", "6" });
		EgretGameEngine engine = BaiduLoginTest.startAuthorised();
		BaiduLoginTest.login(engine);
		JSONObject role = new JSONObject().put("roleId", "r1").put("roleName", "龙骑").put("roleLevel", "30").put("zoneId", "s1");
		engine.callRuntimeInterface("HGSDK_setExtraData", new JSONObject().put("key", "roleInfo").put("val", role.toString()).toString());
		int heard = engine.getEgretCalls().size();

		// with pay ways: the player picks the bank and the web pay opens on the signed order URL
		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o1\",\"info\":{\"id\":\"p1\",\"rmb\":600,\"emoney_desc\":\"60钻石\"}}");
		assertTrue(MainContextTest.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(id("kp_btn_pay")) != null));
		Dialog ways = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its buttons listen once the fade-in ends
		assertEquals(View.VISIBLE, ways.findViewById(id("kp_ll_alipay")).getVisibility());
		ways.findViewById(id("kp_ll_bank")).performClick();
		ways.findViewById(id("kp_btn_pay")).performClick();
		assertTrue(MainContextTest.await(() -> ShadowDialog.getLatestDialog().findViewById(id("beltato_advert_wb")) != null));
		Dialog web = ShadowDialog.getLatestDialog();
		Uri url = Uri.parse(shadowOf((WebView) web.findViewById(id("beltato_advert_wb"))).getLastLoadedUrl());
		assertEquals(StandInServer.API + "125", url.getScheme() + "://" + url.getHost() + url.getPath());
		assertEquals("6", url.getQueryParameter("paytype"));
		assertEquals("o1", url.getQueryParameter("orderid"));
		assertEquals("6.0", url.getQueryParameter("amount"));
		assertEquals(signOf(url), url.getQueryParameter("sign"));
		// the page redirects to the Alipay app: the app is opened, the WebView does not load it
		WebView page = (WebView) web.findViewById(id("beltato_advert_wb"));
		String alipay = "alipays://platformapi/startApp?appId=20000067";
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, alipay));
		Intent app = shadowOf(MainContext.Instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals(Uri.parse(alipay), app.getData());
		// a link off the pay server loads without the native interface; one back on it has it again
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/item"));
		assertNull(shadowOf(page).getJavascriptInterface("beltato"));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, StandInServer.API + "125?paytype=6");
		assertNotNull(shadowOf(page).getJavascriptInterface("beltato"));
		web.dismiss();

		// without pay ways: the server makes the order and the channel pays it, unpaid at first
		server.payWays = null;
		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o2\",\"info\":{\"id\":\"p1\",\"rmb\":600,\"emoney_desc\":\"60钻石\"}}");
		assertTrue(MainContextTest.await(() -> server.orders.size() == 1));
		Map<String, String> order = server.requests("50").get(0);
		assertEquals("6.0", order.get("amount"));
		assertEquals("o2", order.get("orderid"));
		assertEquals("p1", order.get("goodsid"));
		assertEquals("s1", order.get("gameserver"));
		assertEquals("龙骑", order.get("rolename"));
		assertTrue(MainContextTest.await(() -> !StatusHelper.getInstance(MainContext.Instance).loadBooleanKey("pay_interface_status", true)));
		assertNull(MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone"));

		BDGameSDK.setNextPayPaid(true);
		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o3\",\"info\":{\"id\":\"p1\",\"rmb\":600,\"emoney_desc\":\"60钻石\"}}");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone") != null));
		assertEquals("{ \"code\": 0, \"orderID\": \"o3\", \"goods\": \"p1\", \"rmb\":600 }",
				MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone"));
	}

	private static int id(String name) {
		return ResIDMgr.Query(MainContext.Instance, name, "id");
	}

	// MD5 of the values sorted by name and the key of r, as the super SDK signs its requests
	private static String signOf(Uri url) {
		List<String> names = new ArrayList<String>(url.getQueryParameterNames());
		names.remove("sign");
		Collections.sort(names);
		StringBuilder values = new StringBuilder();
		for (String name : names) {
			values.append(url.getQueryParameter(name));
		}
		return MD5Util.MD5(values + KPSuperConstants.keys[Integer.parseInt(url.getQueryParameter("r"))]);
	}
}
