/*
 * Holds the current login, user info and safe-flow objects in static fields shared by the whole
 * process, and opens login dialogs pre-filled from the cached last account. getAutoLoginStatus
 * fills the PayConstants login globals from that cache. The userlogin methods read the cached
 * account and its DES-decoded password and pass both to DialogManager. When decoding fails, the
 * dialog still opens with the password empty.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.SafeFlowInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;

public class UserUtil
{
	private static LoginResult		loginResult		= null;
	private static SafeFlowInfo		safeFlowInfo	= null;
	private static UCUserInfoResult	ucUserInfoResult;

	public static UCUserInfoResult getUcUserInfoResult()
	{
		return ucUserInfoResult;
	}

	public static void setUcUserInfoResult(UCUserInfoResult ucUserInfoResult)
	{
		UserUtil.ucUserInfoResult = ucUserInfoResult;
	}

	/**
	 * Never returns null: if nothing was set, or null was set, a new SafeFlowInfo is created and
	 * kept.
	 */
	public static SafeFlowInfo getSafeFlowInfo()
	{
		if (safeFlowInfo == null)
		{
			safeFlowInfo = new SafeFlowInfo();
		}
		return safeFlowInfo;
	}

	public static void setSafeFlowInfo(SafeFlowInfo safeFlowInfo)
	{
		UserUtil.safeFlowInfo = safeFlowInfo;
	}

	public static LoginResult getLoginResult()
	{
		return loginResult;
	}

	public static void setLoginResult(LoginResult loginResult)
	{
		UserUtil.loginResult = loginResult;
	}

	public static void getAutoLoginStatus(Context context)
	{

		// Reset first so it stays false when no account is cached; LOGIN_ACCOUNT is not reset, so
		// it keeps any earlier value in that case.
		PayConstants.IS_AUTO_LOGIN = false;
		// The branch follows isAutoLoginTel, a different cache flag from the isLastLoginTel used
		// by userLoginAllWay.
		boolean lastTypeisTel = LoginAccountCache.isAutoLoginTel();
		LogUtil.i("lastTypeisTel:" + lastTypeisTel);
		if (lastTypeisTel)
		{
			// 获得最后一次登录的手机，如果有，就从cache中获得数据

			String accountString = LoginAccountCache.getLastTelAccount(context);
			LogUtil.i("accountString:" + accountString);
			if (!TextUtils.isEmpty(accountString))
			{
				PayConstants.LOGIN_ACCOUNT = accountString;
				// The auto-login flag is stored per account, keyed by the account string itself,
				// and reads false when never saved.
				PayConstants.IS_AUTO_LOGIN = KPAppSetting.getInstance(context).loadBooleanKey(accountString, false);
				LogUtil.i("PayConstants.IS_AUTO_LOGIN:" + PayConstants.IS_AUTO_LOGIN);

			}

		}
		else
		{
			// 最后一次登录的是帐号登录
			// 获得最后一次登录的帐号，如果有，就从cache中获得数据
			String accountString = LoginAccountCache.getLastAccount(context);
			LogUtil.i("accountString:" + accountString);
			if (!TextUtils.isEmpty(accountString))
			{
				PayConstants.LOGIN_ACCOUNT = accountString;
				PayConstants.IS_AUTO_LOGIN = KPAppSetting.getInstance(context).loadBooleanKey(accountString, false);
				LogUtil.i("PayConstants.IS_AUTO_LOGIN:" + PayConstants.IS_AUTO_LOGIN);

			}

		}

	}

	public static void userloginByTel(Context context)
	{
		String username = null;
		String pwd = null;
		String accountString = LoginAccountCache.getLastTelAccount(context);

		if (TextUtils.isEmpty(accountString))
		{
			// With no cached phone account the dialog opens with both fields null.
			DialogManager.getInstance().showLoginDialog(context, null, null);

		}
		else
		{
			try
			{
				username = accountString;
				// The stored password is looked up by account and DES-decoded; if lookup or
				// decoding throws, the catch opens the dialog with the account and an empty
				// password.
				pwd = DesUtil.decode(LoginAccountCache.getTelPassword(accountString, context));
				DialogManager.getInstance().showLoginDialog(context, username, pwd);
			}
			catch (Exception e)
			{
				DialogManager.getInstance().showLoginDialog(context, username, "");
				LogUtil.e("username:" + username + "::::" + e.getMessage());

			}

		}
	}

	public static void userloginByName(Context context)
	{
		String username = null;
		String pwd = null;
		String accountString = LoginAccountCache.getLastAccount(context);

		if (TextUtils.isEmpty(accountString))
		{
			DialogManager.getInstance().showLoginByNameDialog(context, null, null);

		}
		else
		{
			try
			{
				username = accountString;
				// Same flow as userloginByTel, but using the name-account cache and
				// showLoginByNameDialog.
				pwd = DesUtil.decode(LoginAccountCache.getPassword(accountString, context));
				DialogManager.getInstance().showLoginByNameDialog(context, username, pwd);
			}
			catch (Exception e)
			{
				DialogManager.getInstance().showLoginByNameDialog(context, username, "");
				LogUtil.e("username:" + username + "::::" + e.getMessage());

			}

		}
	}

	public static void userLoginAllWay(Context context)
	{
		boolean lastLoginTel = LoginAccountCache.isLastLoginTel(context);
		// These start as empty strings so the catch shows whatever was read before the failure;
		// unlike the two methods above, an empty cached account is not checked and goes to the
		// dialog as it is.
		String username = "";
		String pwd = "";
		try
		{
			if (lastLoginTel)
			{
				// 获得最后一次登录的手机，如果有，就从cache中获得数据
				username = LoginAccountCache.getLastTelAccount(context);
				pwd = DesUtil.decode(LoginAccountCache.getTelPassword(username, context));
			}
			else
			{
				// 最后一次登录的是帐号登录
				username = LoginAccountCache.getLastAccount(context);
				pwd = DesUtil.decode(LoginAccountCache.getPassword(username, context));
			}

			DialogManager.getInstance().showLoginAllWayDialog(context, username, pwd);
		}
		catch (Exception e)
		{
			DialogManager.getInstance().showLoginAllWayDialog(context, username, pwd);
			LogUtil.e("username:" + username + "::::" + e.getMessage());

		}
	}

	public static void userlogin(Context context)
	{
		// Delegates to the combined dialog that covers both phone and name login.
		userLoginAllWay(context);
	}

}
