package com.zalrezo.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppActions;
import stubs.StandInServer;

// 账号中心的 App 入口：未安装时问服务器下载状态（99），浏览器打开它给的下载地址；服务器拒绝时提示它的原因
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusTest {

	@Test
	public void uninstalledAppOpensDownloadAddressOrShowsRefusal() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("status01", "secret01");
		MainContext game = MainContextTest.start();
		MainContextTest.login(MainContextTest.awaitEngine(game), "status01", "secret01");
		AccountScreens.tapFloatIcon();
		Dialog centre = AccountScreens.awaitScreen("kp_ikaopu_prot_ly");
		AccountScreens.tap(centre, "kp_ikaopu_prot_ly");
		assertTrue(MainContextTest.await(() -> shadowOf(game).peekNextStartedActivity() != null));
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://update.example/app/ikaopu.apk?sourcetype=0", browser.getDataString());

		AppActions.downloadRefusal = "暂不提供下载";
		AccountScreens.tap(centre, "kp_ikaopu_prot_ly");
		assertTrue(MainContextTest.await(() -> "暂不提供下载".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, server.requests("99").size());
	}
}
