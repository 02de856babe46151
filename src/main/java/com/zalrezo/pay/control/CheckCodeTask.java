/*
 * Requests a verification code for the logged-in user and sends the outcome to the get-code
 * callback held in CallBackRegistry. requestVerifyCode sends the user id and an 18-character
 * random string through an HttpRequestTask that gets this object as its callback, and
 * doInBackground returns null. onSuccess parses the reply as plain JSON. On code 1 it passes the
 * data field along with true. Any other code, a parse error or a transport failure shows a toast
 * and calls onRequestFailure.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.HttpRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.CharUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public final class CheckCodeTask extends BaseControl implements RequestCallback
{
	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public CheckCodeTask(Context context)
	{
		super(context);
	}

	@SuppressWarnings("unused")
	@Override
	public Object doInBackground() throws BaseException
	{
		return null;
	}

	public void requestVerifyCode()
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Reads the login result directly, so a user must be logged in before this is called.
		list.add(new BasicNameValuePair("UserId", UserUtil.getLoginResult().getUcuid() + ""));
		// The random string gives each request a different parameter value.
		list.add(new BasicNameValuePair("r", CharUtil.getRandomString(18)));
		HttpRequestTask task = new HttpRequestTask(list, null, this, mContext, "98", true);
		task.execute();
	}

	@Override
	public void onPreExecute()
	{
	}

	@Override
	public void onSuccess(Object result)
	{
		LogUtil.d(result.toString());

		try
		{
			String datas = (String) result;

			JSONObject jo = new JSONObject(datas);
			// optInt returns 0 when code is missing, which counts as failure.
			if (jo.optInt("code") == 1)
				CallBackRegistry.getInstance().getGetCodeCallBack().onRequestSuccess(jo.optString("data"), true);
			else
			{
				// Uses the server message when present; an empty or missing msg falls back to
				// fixed text.
				if (!TextUtils.isEmpty(jo.optString("msg")))
				{
					ToastUtil.showToast(jo.optString("msg"), mContext);
					CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
				}
				else
				{
					ToastUtil.showToast("数据获取失败", mContext);
					CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
				}
			}

		}
		catch (Exception e)
		{
			LogUtil.e(e.getMessage());
			ToastUtil.showToast("数据获取失败!", mContext);
			CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();

		}
	}

	@Override
	public void onfailure(Object result)
	{
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_get_code_failed"),
				mContext);
		CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
	}

	/**
	 * Neither success nor failure reaches the registered callback on cancel.
	 */
	@Override
	public void onCancle(Object result)
	{
	}
}
