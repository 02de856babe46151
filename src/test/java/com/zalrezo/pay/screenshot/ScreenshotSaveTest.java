package com.zalrezo.pay.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

// 注册成功界面的“截图保存”：截图动画播完后，注册成功界面的截图以 JPEG 存入系统图库（MediaStore），界面仍在
@RunWith(RobolectricTestRunner.class)
public class ScreenshotSaveTest {

	@Test
	public void screenshotOfNewAccountGoesToGallery() throws Exception {
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> AccountScreens.loginScreen() != null));
		AccountScreens.tapText("注册");
		AccountScreens.tap(AccountScreens.awaitScreen("beltato_pay_reg_account"), "beltato_pay_reg_account");
		AccountScreens.tap(AccountScreens.awaitScreen("account_key_register"), "account_key_register");
		Dialog screen = AccountScreens.awaitScreen("beltato_complete_register_bt");
		AccountScreens.type(screen, "beltato_register_pwd_ed", "secret21");
		AccountScreens.tap(screen, "beltato_complete_register_bt");
		Dialog success = AccountScreens.awaitScreen("beltato_login_game_bt");

		// what the gallery's provider receives for its first new image
		ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
		AccountScreens.tap(success, "beltato_reg_screenshot_save");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(1, gallery.getInsertStatements().size());
		ContentValues saved = gallery.getInsertStatements().get(0).getContentValues();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
		assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("screenshot_"));
		Bitmap shot = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
		View decor = success.getWindow().getDecorView();
		assertEquals(decor.getWidth(), shot.getWidth());
		assertEquals(decor.getHeight(), shot.getHeight());
		assertTrue(success.isShowing());
		assertEquals(View.VISIBLE, ((ViewGroup) success.findViewById(android.R.id.content)).getChildAt(0).getVisibility());
	}
}
