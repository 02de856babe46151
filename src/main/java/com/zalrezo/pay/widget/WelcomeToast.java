package com.zalrezo.pay.widget;

import android.content.Context;

import com.beltato.supersdk.utils.ToastUtil;

/**
 * 登录成功后的欢迎提示
 */
public class WelcomeToast {

	public void showWelcomeToast(Context context, String name) {
		ToastUtil.showToast("欢迎回来，" + name, context);
	}
}
