package com.zalrezo.pay.vip;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// VIP、礼包、优惠券、记录测试共用：登录后从浮标打开帐号中心，读出界面上的文字
public class VipScreens {

	// the user logs in and taps the float icon
	public static Dialog accountCentre(String account, String password) throws Exception {
		EgretGameEngine engine = MainContextTest.awaitEngine(MainContextTest.start());
		MainContextTest.login(engine, account, password);
		AccountScreens.tapFloatIcon();
		return AccountScreens.awaitScreen("beltato_account_vouchers_bt");
	}

	// the texts of the shown TextViews under the view
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (View view : MainContextTest.views(root, TextView.class)) {
			if (view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	// waits until the view shows that text
	public static void awaitText(View root, String text) throws Exception {
		assertTrue(text, MainContextTest.await(() -> texts(root).contains(text)));
	}

	// taps the list row (or other clickable view) that holds the text
	public static void tapRow(View root, String text) throws Exception {
		awaitText(root, text);
		for (View view : MainContextTest.views(root, TextView.class)) {
			if (text.contentEquals(((TextView) view).getText())) {
				while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
					view = (View) view.getParent();
				}
				if (view.hasOnClickListeners()) {
					view.performClick();
				} else {
					AdapterView<?> list = (AdapterView<?>) view.getParent();
					list.performItemClick(view, list.getPositionForView(view), 0);
				}
				return;
			}
		}
	}

	// the newest dialog that is showing
	public static Dialog latest() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}
}
