package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.widget.AutoScrollViewPager;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.StandInServer;
import stubs.VipActions;

// VIP 中心：等级、特权类型（82）、礼包（91）、VIP 活动轮播（100）；成长体系（81）、特权中心按类型的特权（83）、特权设置列表（84）
@RunWith(RobolectricTestRunner.class)
public class VipCentreTest {

	@Test
	public void vipCentreShowsPrivilegesGiftsAndActivities() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("vip01", "secret01");
		VipActions.giveGift(1, "新手礼包", "0,1,2", "NEW-1");
		VipActions.activities.add(Map.of("Img", "", "Url", StandInServer.API + "act1"));
		VipActions.activities.add(Map.of("Img", "", "Url", StandInServer.API + "act2"));
		Dialog centre = VipScreens.accountCentre("vip01", "secret01");

		AccountScreens.tap(centre, "kp_vip_level_tv");
		Dialog vip = AccountScreens.awaitScreen("kp_vip_privilege_gv");
		View content = vip.getWindow().getDecorView();
		VipScreens.awaitText(content, "专属特权");
		VipScreens.awaitText(content, "新手礼包");
		assertTrue(VipScreens.texts(content).containsAll(java.util.List.of("vip01", "V0", "0/100", "尊贵特权")));
		AutoScrollViewPager activities = (AutoScrollViewPager) AccountScreens.widget(vip, "kp_ad_view_icv");
		assertTrue(MainContextTest.await(() -> activities.getVisibility() == View.VISIBLE && activities.getAdapter().getCount() == 2));
		// the pager turns to the next activity by itself
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals(1, activities.getCurrentItem());

		AccountScreens.tap(vip, "kp_vip_level_up_way_iv");
		assertTrue(MainContextTest.await(() -> MainContextTest.views(VipScreens.latest().getWindow().getDecorView(), WebView.class).size() == 1));
		WebView growth = (WebView) MainContextTest.views(VipScreens.latest().getWindow().getDecorView(), WebView.class).get(0);
		assertEquals(StandInServer.API + "growth?UserID=" + account.userid, shadowOf(growth).getLastLoadedUrl());
		assertTrue(VipScreens.texts(VipScreens.latest().getWindow().getDecorView()).contains("成长体系"));
		VipScreens.latest().dismiss();

		AccountScreens.tap(vip, "kp_more_vip_tv");
		Dialog privileges = AccountScreens.awaitScreen("kp_privilege_center_vp");
		VipScreens.awaitText(privileges.getWindow().getDecorView(), "专属客服");
		AccountScreens.tapText("尊贵特权");
		VipScreens.awaitText(privileges.getWindow().getDecorView(), "生日礼包");
		privileges.dismiss();

		AccountScreens.tap(vip, "kp_vip_set_tv");
		VipScreens.awaitText(VipScreens.latest().getWindow().getDecorView(), "私人管家");
		assertTrue(VipScreens.texts(VipScreens.latest().getWindow().getDecorView()).contains("特权设置"));
	}
}
