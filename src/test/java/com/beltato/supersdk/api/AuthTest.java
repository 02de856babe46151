package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.beltato.supersdk.dialog.NotifyDialog;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.SuperSDKParams;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.util.KPSDKParams;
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

// 启动时的授权：地址表、公告、SDK 参数、渠道授权（支付 SDK 的参数和开关），之后登录不再授权
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

	@Test
	public void startAuthorisesBothSdksAndShowsNotice() throws Exception {
		StandInServer server = StandInServer.start();
		server.sdkParams.put("1002002", "1");
		server.paySwitches.put("3", "1");
		Map<String, Object> notice = new HashMap<String, Object>();
		notice.put("close", "1");
		notice.put("stitle", "维护公告");
		notice.put("scontent", "今晚十点停服维护");
		notice.put("shade", 0);
		notice.put("shadetype", "1");
		server.notices.add(notice);

		MainContext activity = MainContextTest.start();
		EgretGameEngine engine = MainContextTest.awaitEngine(activity);
		assertTrue(MainContextTest.await(() -> BeltatoMainPay.getAuthStatus() && !server.requests("107").isEmpty()));

		assertEquals(StandInServer.API + "49", NetAddressUriSetting.getInstance(activity).loadKey("49"));
		assertTrue(SuperSDKParams.SWITCH_CRASH_UPLOAD);
		assertEquals("pocket", PayConstants.GAME_NAME);
		assertTrue(MainContextTest.await(() -> KPSDKParams.getInstance(activity).loadBooleanKey("autouse_voucher", false)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NotifyDialog);
		assertEquals("今晚十点停服维护", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		// authorised: login opens the channel's login screen without a second auth
		dialog.dismiss();
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		MainContextTest.await(() -> false == ShadowDialog.getLatestDialog().equals(dialog));
		assertEquals(1, server.requests("GetInterfaceAddress").size());
		Dialog login = ShadowDialog.getLatestDialog();
		assertFalse(login instanceof NotifyDialog);
		assertTrue(login.isShowing());
		assertTrue(hasEditText(login.getWindow().getDecorView()));
	}

	// the pay SDK's login screen asks for the account
	static boolean hasEditText(android.view.View view) {
		if (view instanceof android.widget.EditText) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (hasEditText(((android.view.ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
