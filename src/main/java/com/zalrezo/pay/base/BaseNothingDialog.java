package com.zalrezo.pay.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无加载状态视图的弹窗基类
 */
public abstract class BaseNothingDialog extends AlertDialog {

	public Context mContext;

	public BaseNothingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.mContext = context;
	}

	@Override
	public void show() {
		super.show();
		// AlertDialog 默认屏蔽输入法，输入框需要弹出键盘
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
}
