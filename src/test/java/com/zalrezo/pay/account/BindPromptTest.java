package com.zalrezo.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.SafetyActions;
import stubs.StandInServer;

// 登录后的绑定提示：未绑手机和邮箱的帐号登录后提示绑定（有礼包时显示 143 的说明）；手机绑定（43、31）后领到绑定礼包（144）并看到礼包码；邮箱也从这里绑定（64、66），礼包领完时只提示绑定成功
@RunWith(RobolectricTestRunner.class)
public class BindPromptTest {

	@Test
	public void bindPhoneFromPromptGetsGift() throws Exception {
		StandInServer server = StandInServer.start();
		StandInServer.Account account = server.addAccount("bind01", "secret01");
		SafetyActions.phoneGifts = 5;
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, "bind01", "secret01");

		Dialog prompt = AccountScreens.awaitScreen("beltato_binding_tel_or_email");
		assertTrue(MainContextTest.await(() -> AccountScreens.widget(prompt, "tv_beltato_bindtip").getVisibility() == View.VISIBLE));
		assertEquals("绑定手机或邮箱即送礼包", AccountSafetyTest.text(prompt, "tv_beltato_bindtip"));
		AccountScreens.type(prompt, "beltato_binding_tel_or_email", "13400134000");
		AccountScreens.tap(prompt, "beltato_binding_next");
		Dialog tel = AccountScreens.awaitScreen("beltato_pay_fasten_checkcode_ed");
		assertEquals("13400134000", AccountSafetyTest.text(tel, "beltato_pay_fasten_tel_tv"));
		AccountScreens.type(tel, "beltato_pay_fasten_checkcode_ed", server.smsCodes.get("13400134000"));
		AccountScreens.tap(tel, "beltato_pay_fasten_bt");

		// the gift dialog opens a second after binding
		assertTrue(MainContextTest.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return AccountScreens.showing("tv_bind_gift_way") != null;
		}));
		Dialog gift = AccountScreens.showing("tv_bind_gift_way");
		assertEquals("手机绑定成功!", AccountSafetyTest.text(gift, "tv_bind_gift_way"));
		assertEquals("13400134000", SafetyActions.phones.get("bind01"));
		AccountScreens.tap(gift, "beltato_binding_next");
		Dialog details = AccountScreens.awaitScreen("kp_gift_code_tv");
		assertEquals("手机绑定礼包", AccountSafetyTest.text(details, "kp_get_gift_title_tv"));
		assertTrue(AccountSafetyTest.text(details, "kp_gift_code_tv").startsWith("BIND"));
		assertEquals(4, SafetyActions.phoneGifts);

		AccountScreens.type(prompt, "beltato_binding_tel_or_email", "bind01@mail.test");
		AccountScreens.tap(prompt, "beltato_binding_next");
		Dialog email = AccountScreens.awaitScreen("pay_binding_email_code_et");
		assertEquals("bind01@mail.test", AccountSafetyTest.text(email, "pay_binding_email_tv"));
		AccountScreens.type(email, "pay_binding_email_code_et", SafetyActions.emailCodes.get("bind01@mail.test"));
		AccountScreens.tap(email, "beltato_pay_binding_bt");
		assertTrue(MainContextTest.await(() -> ShadowToast.showedToast("邮箱绑定成功") && !email.isShowing()));
		assertEquals("bind01@mail.test", account.email);
	}
}
