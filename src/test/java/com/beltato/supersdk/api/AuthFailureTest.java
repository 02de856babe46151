package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalrezo.pay.main.BeltatoMainPay;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

// 授权失败（服务端 code 不为 1）后，游戏下次登录时重新授权
@RunWith(RobolectricTestRunner.class)
public class AuthFailureTest {

	@Test
	public void failedAuthIsRetriedAtLogin() throws Exception {
		StandInServer server = StandInServer.start();
		server.authCode = 0;
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		assertTrue(MainContextTest.await(() -> server.requests("GetInterfaceAddress").size() == 1));
		assertTrue(server.requests("142").isEmpty());
		assertTrue(!BeltatoMainPay.getAuthStatus());

		server.authCode = 1;
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		assertTrue(MainContextTest.await(() -> ShadowDialog.getLatestDialog() != null
				&& AuthTest.hasEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
		assertEquals(2, server.requests("GetInterfaceAddress").size());
		assertTrue(BeltatoMainPay.getAuthStatus());
	}
}
