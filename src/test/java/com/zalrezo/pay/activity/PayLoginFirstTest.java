package com.zalrezo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

// 支付的前提：缺 rmb 的 HGSDK_Pay 不发起支付；未登录时支付先打开登录界面，不打开收银台
@RunWith(RobolectricTestRunner.class)
public class PayLoginFirstTest {

	@Test
	public void payWithoutRmbStartsNothingAndWithoutLoginOpensLogin() throws Exception {
		StandInServer server = StandInServer.start();
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		assertNull(ShadowDialog.getLatestDialog());

		engine.callRuntimeInterface("HGSDK_Pay", "{\"orderID\":\"o9\",\"info\":{\"id\":\"p60\",\"emoney_desc\":\"60钻石\"}}");
		engine.callRuntimeInterface("HGSDK_Pay", String.format(PayTest.ORDER, "o10"));
		assertTrue(MainContextTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog login = ShadowDialog.getLatestDialog();
		boolean loginButton = false;
		for (View view : MainContextTest.views(login.getWindow().getDecorView(), TextView.class)) {
			loginButton |= "登录".contentEquals(((TextView) view).getText());
		}
		assertTrue(loginButton);
		assertEquals(1, server.requests("141").size());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(server.orders.containsKey("o10"));
	}
}
