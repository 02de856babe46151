package com.zalrezo.pay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.ScreenType;

/**
 * 接口参数校验
 */
public class ParamUtil
{
	/**
	 * 校验授权参数
	 */
	public static boolean checkAuthParams(Context context, int screenType, String appKey, String secretKey,
			String gameName, String param, Object extra)
	{
		if (context == null)
			return false;
		if (screenType != ScreenType.SCREEN_LAND && screenType != ScreenType.SCREEN_PORT)
			return false;
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(gameName))
			return false;
		return true;
	}

	/**
	 * 校验登录参数（注册回调可为空）
	 */
	public static boolean checkLoginParams(Activity activity, LoginCallBack loginCallBack,
			RegisterCallBack registerCallBack)
	{
		if (activity == null || loginCallBack == null)
			return false;
		return true;
	}

	/**
	 * 校验支付参数
	 */
	public static boolean checkPayParams(Activity activity, PayOrder payOrder, PaySetting paySetting,
			PayCallBack payCallBack)
	{
		if (activity == null || payOrder == null || paySetting == null || payCallBack == null)
			return false;
		if (payOrder.getAmount() <= 0 || TextUtils.isEmpty(payOrder.getOrderid()))
			return false;
		return true;
	}
}
