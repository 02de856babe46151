package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.util.KPSDKParams;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import stubs.CentreActions;
import stubs.StandInServer;

// 帐号中心（点浮标打开）：帐号、用户中心资料（68）、今日已签到、没有未读时不显示角标；广告位（58），点广告上报（59）并打开广告页；切换帐号回到登录，浮标不再显示
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

	static String text(Dialog dialog, String id) {
		return ((TextView) AccountScreens.widget(dialog, id)).getText().toString();
	}

	@Test
	public void centreShowsAccountAndAdvertAndLogsOut() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("centre01", "secret01").email = "centre01@mail.example";
		CentreActions.adverts.put("1", Arrays.asList(new String[][] {
				{ "ad7", "p3", "http://update.example/ad/7.png", "七日礼包", "http://update.example/ad/7.html", "1" } }));
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "centre01", "secret01");
		// the user signed in earlier today
		KPSDKParams.getInstance(game).setSignDate(System.currentTimeMillis());

		AccountScreens.tapFloatIcon();
		Dialog centre = AccountScreens.awaitScreen("beltato_logout_bt");
		assertEquals("centre01", text(centre, "beltato_pay_showaccount_tv"));
		assertEquals("今日已签到", text(centre, "beltato_link_sign"));
		assertTrue(MainContextTest.await(() -> AccountScreens.widget(centre, "beltato_coin_value_tv").getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, AccountScreens.widget(centre, "beltato_getcoin_loading_iv").getVisibility());
		assertEquals("0", text(centre, "beltato_coin_value_tv"));
		assertEquals("V0", text(centre, "kp_vip_level_tv"));
		assertEquals(View.GONE, MainContextTest.views(centre.getWindow().getDecorView(), BadgeView.class).get(0).getVisibility());

		assertTrue(MainContextTest.await(() -> AccountScreens.widget(centre, "beltato_advert_image").getVisibility() == View.VISIBLE));
		AccountScreens.tap(centre, "beltato_advert_image");
		WebView page = (WebView) MainContextTest.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
		assertEquals("http://update.example/ad/7.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(MainContextTest.await(() -> server.requests("59").size() == 1));
		Map<String, String> report = server.requests("59").get(0);
		assertEquals(Arrays.asList("0", "ad7", "p3", "1"),
				Arrays.asList(report.get("cptype"), report.get("adid"), report.get("pid"), report.get("adtype")));

		int heard = engine.getEgretCalls().size();
		AccountScreens.tap(centre, "beltato_logout_bt");
		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, heard, "HGSDK_OnLogOut") != null));
		assertTrue(MainContextTest.await(() -> AccountScreens.loginScreen() != null));
		assertFalse(centre.isShowing());
		assertFalse(FloatWindowManager.getInstance().isShowing());
	}
}
