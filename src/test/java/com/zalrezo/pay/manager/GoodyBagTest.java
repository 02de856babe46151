package com.zalrezo.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.download.service.DownloadService;
import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.screenshot.ScreenshotAnimator;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import stubs.AppActions;
import stubs.StandInServer;

// 福利宝：开关（107）打开且在 Wi-Fi 下，授权后按 80 给的地址静默下载安装包；礼包“领取”时弹下载框（80 的标题、名称、说明），点下载则校验 MD5 后打开安装界面
@RunWith(RobolectricTestRunner.class)
public class GoodyBagTest {

	static void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	// the user taps the float icon's tip of that action (9 the goody bag, 8 a gift's details)
	static void tapFloatTip(MainContext game, String action, String data) {
		LogoParamInfo tip = new LogoParamInfo();
		tip.setTitle("福利");
		tip.setActiontype(action);
		tip.setActiondata(data);
		ScreenshotAnimator.openLogoAction(game, tip);
	}

	static final String GIFT = "{GiftId:7,GiftName:'新手礼包',BeginTime:'2026-01-01',EndTime:'2026-12-31',Content:'金币x100',"
			+ "GiftCount:100,LeaveGiftCount:50,JumpInfo:'gift7'}";

	@Test
	public void silentDownloadThenInstallFromDialog() throws Exception {
		StandInServer.start().paySwitches.put("2", "1");
		wifi(true);
		MainContext game = MainContextTest.start();
		Application app = RuntimeEnvironment.getApplication();
		// the download service's start command (after the bind that waits for it)
		Intent[] download = new Intent[1];
		assertTrue(MainContextTest.await(() -> (download[0] = shadowOf(app).getNextStartedService()) != null
				&& download[0].hasExtra(DownloadService.EXTRA_IDENTIFICATION)));
		assertEquals(DownloadService.class.getName(), download[0].getComponent().getClassName());
		// the system runs the service
		Robolectric.buildService(DownloadService.class, download[0]).create().startCommand(0, 1);
		File apk = new File(game.getExternalFilesDir(null), "goody_bag.apk");
		assertTrue(MainContextTest.await(() -> apk.length() == AppActions.APK.length()));
		assertEquals(MD5Util.MD5(AppActions.APK), MD5Util.getMd5ByFile(apk));

		// with the switch on, a gift's 领取 goes to the goody bag
		tapFloatTip(game, "8", GIFT);
		AccountScreens.tap(AccountScreens.awaitScreen("kp_get_gift_bag_float_tv"), "kp_get_gift_bag_float_tv");
		Dialog dialog = AccountScreens.awaitScreen("kp_btn_download_ok");
		assertEquals(AppActions.TITLE, ((TextView) AccountScreens.widget(dialog, "kp_tv_flb_title")).getText().toString());
		assertEquals(AppActions.APP_NAME, ((TextView) AccountScreens.widget(dialog, "kp_tv_flb_name")).getText().toString());
		LinearLayout desc = (LinearLayout) AccountScreens.widget(dialog, "kp_ll_flb_content");
		assertEquals(AppActions.DESC[1], ((TextView) desc.getChildAt(1)).getText().toString());
		AccountScreens.tap(dialog, "kp_btn_download_ok");

		assertTrue(MainContextTest.await(() -> shadowOf(game).peekNextStartedActivity() != null));
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
