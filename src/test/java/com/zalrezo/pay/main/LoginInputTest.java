package com.zalrezo.pay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

// 登录界面的输入：空帐号只提示不发请求，密码错误显示服务器的提示并留在登录界面
@RunWith(RobolectricTestRunner.class)
public class LoginInputTest {

	private static void enter(EgretGameEngine engine, String account, String password) throws Exception {
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		AccountScreens.enter(account, password);
	}

	@Test
	public void emptyAccountShowsPromptAndSendsNothing() throws Exception {
		StandInServer server = StandInServer.start();
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		int sent = server.requests("139").size();

		enter(engine, "", "secret01");

		String prompt = ReflectResource.getInstance(activity).getString("beltato_msg_account_is_null");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast(prompt)));
		// the login would go out three seconds after the tap
		Thread.sleep(3500);
		MainContextTest.await(() -> true);
		assertEquals(sent, server.requests("139").size());
		assertNotNull(AccountScreens.loginScreen());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("player02", "secret02");
		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);

		enter(engine, "player02", "wrong-pass");

		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("帐号或密码错误")));
		assertNotNull(AccountScreens.loginScreen());
		assertNull(MainContextTest.heardSince(engine, 0, "HGSDK_OnLogin"));
	}
}
