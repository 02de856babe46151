package com.zalrezo.pay.screenshot;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalrezo.pay.manager.FloatWindowManager;

/**
 * 从浮标提示打开"我的优惠券"时浮标先被移除，优惠券界面关闭后重新显示浮标
 */
public final class VouchersDialogListener implements DialogInterface.OnDismissListener {
	private Activity activity;

	VouchersDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		FloatWindowManager.getInstance().show(activity);
	}
}
