package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.beltato.supersdk.api.KPSuperSDK;
import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.StandInServer;

// 屏幕方向：游戏的 KPFLB.ini 设 ScreenOrientationAuto 时，转屏后界面类型跟随新方向，已打开的帐号中心关闭，再打开用新方向的布局
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OrientationTest {

	// a game whose KPFLB.ini sets ScreenOrientationAuto: an asset path over the app's, added before the SDK reads it
	static void autoOrientationGame() throws Exception {
		File apk = File.createTempFile("kpflb", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/KPFLB.ini"));
		zip.write("LoginDialogCancleEnable=false\nTianTianLauncher=false\nScreenOrientationAuto=true\nExternalAutoLogin=false\n"
				.getBytes("UTF-8"));
		zip.close();
		RuntimeEnvironment.getApplication().getAssets().addAssetPath(apk.getPath());
	}

	// the account centre's tabs lie in a column in landscape and in a row in portrait
	static int tabs(Dialog centre) {
		return ((LinearLayout) AccountScreens.widget(centre, "beltato_account_bt").getParent()).getOrientation();
	}

	@Test
	public void turningClosesCentreAndReopensItTurned() throws Exception {
		autoOrientationGame();
		StandInServer server = StandInServer.start();
		server.addAccount("turn01", "secret01").email = "turn01@mail.example";
		MainContext game = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(game);
		MainContextTest.login(engine, "turn01", "secret01");
		AccountScreens.tapFloatIcon();
		Dialog centre = AccountScreens.awaitScreen("beltato_logout_bt");
		assertEquals(LinearLayout.VERTICAL, tabs(centre));

		RuntimeEnvironment.setQualifiers("+port");
		KPSuperSDK.onConfigurationChanged(game.getResources().getConfiguration());
		assertFalse(centre.isShowing());
		AccountScreens.tapFloatIcon();
		assertEquals(LinearLayout.HORIZONTAL, tabs(AccountScreens.awaitScreen("beltato_logout_bt")));
	}
}
