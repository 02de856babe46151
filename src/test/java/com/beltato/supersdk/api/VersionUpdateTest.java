package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.download.service.DownloadService;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

// 服务端有新版本：登录关闭，更新包交给 SdkDownloadManager 下载
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	@Test
	public void newerVersionDisablesLoginAndDownloads() throws Exception {
		StandInServer.start().newestVersion = "2.0";
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		assertTrue(MainContextTest.await(() -> !LoginComponent.getInstance().enabled));

		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(MD5Util.MD5("2.0"), download.getStringExtra(DownloadService.EXTRA_IDENTIFICATION));

		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertNull(ShadowDialog.getLatestDialog());
	}
}
