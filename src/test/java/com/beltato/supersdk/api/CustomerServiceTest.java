package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.model.PictrueData;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.StandInServer;

// 客服：登录后 openService 打开客服页（129 的地址），页面经 UploadImages 上传图片（130）
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

	@Test
	public void serviceOpensItsPageAndUploadsImages() throws Exception {
		StandInServer server = StandInServer.start();
		CheckUrlTest.loggedIn(server);
		MainContext game = MainContext.Instance;
		assertTrue(KPSuperSDK.openService(game, "s1", "一区", "r1", "勇者", ""));

		Intent started = shadowOf(game).getNextStartedActivity();
		CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, started).setup().get();
		WebView page = (WebView) MainContextTest.views(service.getWindow().getDecorView(), WebView.class).get(0);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StandInServer.API + "129?"));
		assertTrue(url, url.contains("serverid=s1") && url.contains("roleid=r1"));
		// a link off the service host loads without the native interface
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/");
		assertNull(shadowOf(page).getJavascriptInterface("beltato"));

		PictrueData.PhotoModel photo = new PictrueData.PhotoModel();
		photo.setImageid("img1");
		photo.setOriginalImg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		photo.setImageExtension("png");
		PictrueData.getInstance().add(photo);
		service.UploadImages("[{\"feedbackid\":\"fb9\",\"images\":[\"img1\"]}]");

		assertTrue(MainContextTest.await(() -> !server.requests("130").isEmpty()));
		Map<String, String> upload = server.requests("130").get(0);
		assertEquals("fb9", upload.get("feedbackid"));
		JSONArray images = new JSONArray(upload.get("images"));
		assertEquals("img1", images.getJSONObject(0).getString("imageid"));
		assertEquals("png", images.getJSONObject(0).getString("filetype"));
	}
}
