package com.zalrezo.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.util.UserUtil;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.AppActions;
import stubs.StandInServer;

// 福利宝的分支：不在 Wi-Fi 时不静默下载；安装包 MD5 不符则确认后用浏览器打开 80 的下载地址；已安装则打开福利宝的礼包页（actiontype、data、appid）
@RunWith(RobolectricTestRunner.class)
public class GoodyBagFallbackTest {

	@Test
	public void badFileGoesToBrowserAndInstalledAppOpensGift() throws Exception {
		StandInServer server = StandInServer.start();
		server.paySwitches.put("2", "1");
		server.addAccount("bag01", "secret01");
		GoodyBagTest.wifi(false);
		MainContext game = MainContextTest.start();
		MainContextTest.login(MainContextTest.awaitEngine(game), "bag01", "secret01");
		assertTrue(MainContextTest.await(() -> server.requests("80").size() == 1));
		// a broken download from earlier
		File apk = new File(game.getExternalFilesDir(null), "goody_bag.apk");
		Files.write(apk.toPath(), AppActions.APK.substring(1).getBytes("UTF-8"));

		GoodyBagTest.tapFloatTip(game, "8", GoodyBagTest.GIFT);
		AccountScreens.tap(AccountScreens.awaitScreen("kp_get_gift_bag_float_tv"), "kp_get_gift_bag_float_tv");
		AccountScreens.tap(AccountScreens.awaitScreen("kp_tv_flb_title"), "kp_btn_download_ok");
		Dialog confirm = AccountScreens.awaitScreen("kp_btn_download_ok");
		assertNull(AccountScreens.widget(confirm, "kp_tv_flb_title"));
		AccountScreens.tap(confirm, "kp_btn_download_ok");
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http://update.example/flb/goody_bag.apk?"));

		PackageInfo installed = new PackageInfo();
		installed.packageName = AppActions.PACKAGE;
		shadowOf(game.getPackageManager()).installPackage(installed);
		GoodyBagTest.tapFloatTip(game, "8", GoodyBagTest.GIFT);
		AccountScreens.tap(AccountScreens.awaitScreen("kp_get_gift_bag_float_tv"), "kp_get_gift_bag_float_tv");
		assertTrue(MainContextTest.await(() -> shadowOf(game).peekNextStartedActivity() != null));
		Intent open = shadowOf(game).getNextStartedActivity();
		assertEquals(AppActions.ACTIVITY, open.getComponent().getClassName());
		assertEquals(AppActions.PACKAGE, open.getComponent().getPackageName());
		assertEquals("5", open.getStringExtra("actiontype"));
		assertEquals("gift7", open.getStringExtra("data"));
		assertEquals(UserUtil.getLoginResult().getKpzsgameid(), open.getStringExtra("appid"));
		assertEquals(0, server.requests("goody_bag.apk").size());
	}
}
