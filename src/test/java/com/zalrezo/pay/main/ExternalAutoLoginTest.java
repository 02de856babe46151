package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;
import android.os.Environment;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.constants.PayConstants;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import stubs.StandInServer;

// KPFLB.ini 允许外部自动登录时，用另一个应用留下的信号文件登录，文件读后删除
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExternalAutoLoginTest.ShadowKPFLBAssets.class)
public class ExternalAutoLoginTest {

	// the app as built with ExternalAutoLogin=true in its KPFLB.ini
	@Implements(AssetManager.class)
	public static class ShadowKPFLBAssets extends ShadowArscAssetManager14 {
		@RealObject
		AssetManager assets;

		@Implementation
		protected InputStream open(String fileName) throws IOException {
			if ("KPFLB.ini".equals(fileName)) {
				return new ByteArrayInputStream(("LoginDialogCancleEnable=false\nTianTianLauncher=false\n"
						+ "ScreenOrientationAuto=false\nExternalAutoLogin=true\n").getBytes("UTF-8"));
			}
			return reflector(AssetsReflector.class, assets).open(fileName);
		}

		@ForType(AssetManager.class)
		interface AssetsReflector {
			@Direct
			InputStream open(String fileName) throws IOException;
		}
	}

	@Test
	public void signalFileLogsIn() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("player09", "secret09");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		File signal = new File(Environment.getExternalStorageDirectory(), PayConstants.KP_FOLDER_PATH + PayConstants.KP_JUMP_AUTOLOGIN);
		signal.getParentFile().mkdirs();
		JSONObject left = new JSONObject().put("u", "player09").put("tel", false).put("p", DesUtil.encode("secret09")).put("ua", "");
		Files.write(signal.toPath(), DesUtil.encode(left.toString()).getBytes("UTF-8"));

		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");

		assertTrue(MainContextTest.await(() -> MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin") != null));
		assertEquals("op" + account.userid, new JSONObject(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin")).getString("sdkuid"));
		assertFalse(signal.exists());
	}
}
