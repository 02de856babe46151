package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;
import stubs.VipActions;

// 礼包中心：礼包列表（91）、图片验证码（98）、领取（93）显示礼包码；礼包详情复制礼包码；我的礼包只列已领取的
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	@Test
	public void receivedGiftCodeShowsAndCopies() throws Exception {
		StandInServer server = StandInServer.start();
		String userid = server.addAccount("gift01", "secret01").userid;
		VipActions.giveGift(2, "坐骑礼包", "0,1", "RIDE-1", "RIDE-2");
		VipActions.giveGift(3, "至尊礼包", "3,4", "TOP-1");
		Dialog centre = VipScreens.accountCentre("gift01", "secret01");
		AccountScreens.tap(centre, "kp_vip_level_tv");
		AccountScreens.tap(AccountScreens.awaitScreen("kp_vip_privilege_gv"), "kp_more_giftpackage_tv");
		VipScreens.awaitText(VipScreens.latest().getWindow().getDecorView(), "至尊礼包");
		Dialog list = VipScreens.latest();

		AccountScreens.tapText("领取");
		assertTrue(MainContextTest.await(() -> VipActions.captchas.containsKey(userid)));
		Dialog receive = VipScreens.latest();
		((TextView) MainContextTest.views(receive.getWindow().getDecorView(), EditText.class).get(0)).setText(VipActions.captchas.get(userid));
		AccountScreens.tapText("领取");
		VipScreens.awaitText(receive.getWindow().getDecorView(), "礼包码：RIDE-1");
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		AccountScreens.tapText("关闭");
		VipScreens.awaitText(list.getWindow().getDecorView(), "已领取");

		VipScreens.tapRow(list.getWindow().getDecorView(), "坐骑礼包");
		Dialog details = AccountScreens.awaitScreen("kp_gift_copy_tv");
		assertEquals("RIDE-1", ((TextView) AccountScreens.widget(details, "kp_gift_code_tv")).getText().toString());
		AccountScreens.tap(details, "kp_gift_copy_tv");
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("RIDE-1", clipboard.getText().toString());
	}
}
