package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.beltato.supersdk.dialog.NotifyDialog;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.StandInServer;

// 类型 "2" 的公告不在启动时弹出，而是在下次登录时代替登录界面
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void typeTwoNoticeShowsAtLoginInsteadOfLogin() throws Exception {
		StandInServer server = StandInServer.start();
		Map<String, Object> notice = new HashMap<String, Object>();
		notice.put("close", "0");
		notice.put("stitle", "停服公告");
		notice.put("scontent", "服务器维护中，请稍后登录");
		notice.put("shade", 1);
		notice.put("shadetype", "2");
		server.notices.add(notice);

		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		assertTrue(MainContextTest.await(() -> BeltatoMainPay.getAuthStatus()));
		assertNull(ShadowDialog.getLatestDialog());

		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NotifyDialog);
		assertEquals("服务器维护中，请稍后登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
