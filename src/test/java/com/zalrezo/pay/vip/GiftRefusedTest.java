package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;
import stubs.VipActions;

// 领取礼包被拒：验证码错误不给礼包码；领完的礼包不能点领取；我的礼包只列已领取的
@RunWith(RobolectricTestRunner.class)
public class GiftRefusedTest {

	@Test
	public void wrongCaptchaAndEmptyGiftGiveNoCode() throws Exception {
		StandInServer server = StandInServer.start();
		String userid = server.addAccount("gift02", "secret01").userid;
		VipActions.giveGift(7, "限量礼包", "0", "ONLY-1");
		VipActions.giveGift(8, "抢光礼包", "0");
		Dialog centre = VipScreens.accountCentre("gift02", "secret01");
		AccountScreens.tap(centre, "kp_vip_level_tv");
		Dialog vip = AccountScreens.awaitScreen("kp_vip_privilege_gv");
		VipScreens.awaitText(vip.getWindow().getDecorView(), "抢光礼包");
		View emptyGet = MainContextTest.views(vip.getWindow().getDecorView(), TextView.class).stream()
				.filter(v -> "领取".contentEquals(((TextView) v).getText()) && !v.isEnabled()).findFirst().orElse(null);
		assertTrue(emptyGet != null);

		AccountScreens.tapText("领取");
		assertTrue(MainContextTest.await(() -> VipActions.captchas.containsKey(userid)));
		Dialog receive = VipScreens.latest();
		((TextView) MainContextTest.views(receive.getWindow().getDecorView(), EditText.class).get(0)).setText("WRONG");
		AccountScreens.tapText("领取");
		assertTrue(MainContextTest.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(VipActions.received.get(userid).containsKey("7"));
		receive.dismiss();

		AccountScreens.tap(centre, "beltato_link_pc_bag_ly");
		VipScreens.awaitText(VipScreens.latest().getWindow().getDecorView(), "暂无礼包");
		assertEquals("1", server.requests("91").get(server.requests("91").size() - 1).get("GetMyGift"));
	}
}
