package com.zalrezo.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalrezo.pay.main.AccountScreens;
import com.zenrario.core.MainContextTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.OrderActions;
import stubs.StandInServer;

// 我的代金券：可用、不可用（已过期）两个列表（77），每页 20 张，加载更多取下一页，下拉刷新从第一页重新取
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

	// the user pulls the list down from its top
	static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	@Test
	public void vouchersPageRefreshAndSplitByState() throws Exception {
		StandInServer server = StandInServer.start();
		server.addAccount("ticket01", "secret01");
		for (int i = 10; i < 32; i++) {
			OrderActions.giveVoucher("ticket01", "U" + i, 2, "5", "0", "2030-06-01 00:00:00");
		}
		OrderActions.giveVoucher("ticket01", "OLD", 2, "8", "0", "2020-01-01 00:00:00");
		Dialog centre = VipScreens.accountCentre("ticket01", "secret01");

		AccountScreens.tap(centre, "beltato_account_vouchers_bt");
		Dialog vouchers = AccountScreens.awaitScreen("beltato_my_voucher_gridView_use");
		View content = vouchers.getWindow().getDecorView();
		VipScreens.awaitText(content, "可用（22）");
		assertTrue(VipScreens.texts(content).contains("不可用（1）"));
		ListView useList = (ListView) AccountScreens.widget(vouchers, "beltato_my_voucher_gridView_use");
		// 10 rows of two and the footer; the user scrolls to the top, then to the footer
		assertTrue(MainContextTest.await(() -> useList.getAdapter().getCount() == 11));
		useList.setSelection(0);
		VipScreens.awaitText(content, "U10");
		useList.setSelection(10);
		AccountScreens.tapText("上拉加载更多");
		VipScreens.awaitText(content, "没有更多了");
		assertEquals(12, useList.getAdapter().getCount());

		OrderActions.giveVoucher("ticket01", "U32", 2, "5", "0", "2030-06-01 00:00:00");
		useList.setSelection(0);
		assertTrue(MainContextTest.await(() -> useList.getFirstVisiblePosition() == 0));
		pull(useList);
		VipScreens.awaitText(content, "可用（23）");
		assertTrue(MainContextTest.await(() -> useList.getAdapter().getCount() == 11));

		AccountScreens.tap(vouchers, "beltato_my_voucher_nouse");
		VipScreens.awaitText(content, "OLD");
		assertFalse(VipScreens.texts(content).contains("U10"));
	}
}
