package com.zalrezo.pay.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.zalrezo.pay.main.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.StandInServer;
import stubs.VipActions;

// 消费记录（7）和平台币记录（101）：近 7/30/90 天，点金额弹出各支付方式的金额
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	@Test
	public void recordsFollowDayRangeAndAmountShowsPayParts() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("rec01", "secret01");
		VipActions.addPayRecord("rec01", 2, "6.00", 1, "支付宝", "6.00");
		VipActions.addPayRecord("rec01", 20, "30.00", 10, "代金券", "5.00", "微信", "25.00");
		VipActions.addPayRecord("rec01", 200, "648.00", 3, "微信", "648.00");
		VipActions.addCoinRecord("rec01", 1, "+100", "充值");
		VipActions.addCoinRecord("rec01", 40, "-20", "购买礼包");
		Dialog centre = VipScreens.accountCentre("rec01", "secret01");

		AccountScreens.tap(centre, "beltato_topup_recard_bt");
		Dialog records = AccountScreens.awaitScreen("kp_record_content_vp");
		View content = records.getWindow().getDecorView();
		VipScreens.awaitText(content, "6.00");
		assertFalse(VipScreens.texts(content).contains("30.00"));
		AccountScreens.tapText("近30天");
		VipScreens.awaitText(content, "30.00");
		assertTrue(VipScreens.texts(content).contains("组合支付"));
		assertFalse(VipScreens.texts(content).contains("648.00"));
		AccountScreens.tapText("30.00");
		List<String> parts = VipScreens.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		assertTrue(parts.containsAll(List.of("代金券：", "5.00", "微信：", "25.00")));

		AccountScreens.tapText("平台币记录");
		VipScreens.awaitText(content, "充值");
		assertFalse(VipScreens.texts(content).contains("购买礼包"));
		AccountScreens.tapText("近90天");
		VipScreens.awaitText(content, "购买礼包");
	}
}
