package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.zalrezo.pay.main.AccountScreens;
import com.zalrezo.pay.vip.VipScreens;
import com.zenrario.core.MainContext;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AppActions;
import stubs.CentreActions;
import stubs.OrderActions;
import stubs.StandInServer;

// 首页（浮窗提示的动作 1）：下方列出本游戏的代金券（134），点一张则打开福利宝的代金券页（actiontype 6、data 为跳转参数）
@RunWith(RobolectricTestRunner.class)
public class VoucherPageTest {

	@Test
	public void homeListsGameVouchersAndOpensGoodyBag() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("home01", "secret01");
		OrderActions.offerVoucher("", "满10减5", "voucher5");
		OrderActions.offerVoucher("no-such-game", "别的游戏的券", "other");
		CentreActions.setLogoTip("首页有券", "1", "", 1);
		MainContext game = MainContextTest.start();
		MainContextTest.login(MainContextTest.awaitEngine(game), "home01", "secret01");
		PackageInfo installed = new PackageInfo();
		installed.packageName = AppActions.PACKAGE;
		shadowOf(game.getPackageManager()).installPackage(installed);

		AccountScreens.tapFloatIcon();
		View home = VipScreens.latest().getWindow().getDecorView();
		VipScreens.awaitText(home, "满10减5");
		assertFalse(VipScreens.texts(home).contains("别的游戏的券"));
		VipScreens.tapRow(home, "满10减5");
		assertTrue(MainContextTest.await(() -> shadowOf(game).peekNextStartedActivity() != null));
		Intent open = shadowOf(game).getNextStartedActivity();
		assertEquals(AppActions.PACKAGE, open.getComponent().getPackageName());
		assertEquals("6", open.getStringExtra("actiontype"));
		assertEquals("voucher5", open.getStringExtra("data"));
	}
}
