package com.zalrezo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.OrderActions;
import stubs.StandInServer;

// 支付：游戏 HGSDK_Pay -> 渠道计费点（141）-> 收银台显示订单、最优代金券和余额 -> 提交订单（76）；未支付的订单不通知游戏，测试设为已付的才有 HGSDK_OnPayDone
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	static final String ORDER = "{\"orderID\":\"%s\",\"info\":{\"id\":\"p60\",\"rmb\":600,\"emoney_desc\":\"60钻石\",\"sdkGoddsID\":\"g60\"}}";

	// the game asks to pay; the pay screen the SDK starts over the game
	static PayCenterActivity payScreen(EgretGameEngine engine, String orderId) throws Exception {
		engine.callRuntimeInterface("HGSDK_Pay", String.format(ORDER, orderId));
		Intent[] started = new Intent[1];
		assertTrue(MainContextTest.await(() -> (started[0] = shadowOf(MainContext.Instance).getNextStartedActivity()) != null));
		assertEquals(PayCenterActivity.class.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(PayCenterActivity.class, started[0]).setup().get();
	}

	static List<String> texts(PayCenterActivity screen) {
		List<String> texts = new ArrayList<String>();
		for (View view : MainContextTest.views(screen.getWindow().getDecorView(), TextView.class)) {
			texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}

	static void confirm(PayCenterActivity screen) {
		for (View view : MainContextTest.views(screen.getWindow().getDecorView(), TextView.class)) {
			if ("确认支付".contentEquals(((TextView) view).getText())) {
				view.performClick();
			}
		}
	}

	@Test
	public void payShowsOrderAndOnlyPaidOrderReachesGame() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("payer01", "secret01");
		server.goods.put("p60", new String[] { "c60", "钻石", "60", "6.5" });
		OrderActions.balances.put("payer01", "12.5");
		OrderActions.giveVoucher("payer01", "V3", 2, "3", "0", "2029-01-01");
		OrderActions.giveVoucher("payer01", "V5", 2, "5", "0", "2030-06-01");
		OrderActions.giveVoucher("payer01", "V5EARLY", 2, "5", "0", "2029-12-01");
		OrderActions.giveVoucher("payer01", "V10OFF", 1, "0.9", "0", "2029-01-01");
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "payer01", "secret01");
		int heard = engine.getEgretCalls().size();

		PayCenterActivity screen = payScreen(engine, "o1");
		assertTrue(MainContextTest.await(() -> texts(screen).contains("靠谱币余额：12.5") && texts(screen).contains("代金券：V5EARLY")));
		assertTrue(texts(screen).contains("商品：60钻石"));
		assertTrue(texts(screen).contains("金额：￥6.5"));
		confirm(screen);
		assertTrue(MainContextTest.await(() -> screen.isFinishing() && "订单未支付".equals(ShadowToast.getTextOfLatestToast())));
		Map<String, String> order = server.orders.get("o1");
		assertEquals("6.5", order.get("amount"));
		assertEquals("p60", order.get("goodsid"));
		assertEquals("op" + server.accounts.get("payer01").userid, order.get("openid"));
		assertNull(MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone"));

		PayCenterActivity paidScreen = payScreen(engine, "o2");
		server.paidOrders.add("o2");
		confirm(paidScreen);
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone") != null));
		assertEquals("{ \"code\": 0, \"orderID\": \"o2\", \"goods\": \"p60\", \"rmb\":600 }",
				MainContextTest.heardSince(engine, heard, "HGSDK_OnPayDone"));
		Intent result = shadowOf(paidScreen).getNextStartedActivity();
		assertNotNull(result);
		assertEquals("o2", result.getStringExtra("kp_pay_oderid"));
	}
}
