/*
 * Sends an email-validity check for the logged-in user and reports the result to the check-email
 * callback held in CallBackRegistry. setFrom picks the request code that verifyEmail sends, and
 * only the values 6 and 4 are mapped, so one of them must be set first. verifyEmail cancels any
 * unfinished earlier task before it starts a new one, which keeps only the latest request live.
 * Each handler calls Success or Failure on the registry callback, but only when one is registered.
 * Failures that come from the server reply or from parsing also show a toast.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class EmailVerifyControl extends BaseControl implements
		RequestCallback
{
	/**
	 * Stays -1 until setFrom is called; verifyEmail builds a task only for 4 or 6.
	 */
	private int from = -1;
	/**
	 * Kept so that a later verifyEmail call can find a request that is still running and cancel
	 * it.
	 */
	private NetRequestTask task = null;

	public EmailVerifyControl(Context context)
	{
		super(context);
	}

	public final void setFrom(int from)
	{
		this.from = from;
	}

	public final void verifyEmail()
	{
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// cancel a still running request before starting a new one
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
		{
			task.cancel(true);
			task = null;
		}
		data.add(new BasicNameValuePair("Logintype", "3"));
		// The user id is trimmed, so whitespace around the stored id is not sent.
		data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
				.getUcuid().trim()));
		// The mode picks only the request code; both modes send the same two parameters.
		if (from == 6)
		{
			task = new NetRequestTask(data, this, mContext, "121", true);
		} else if (from == 4)
		{
			task = new NetRequestTask(data, this, mContext, "46", true);
		}
		task.executeTask();
	}

	@Override
	public final void onSuccess(Object content)
	{
		String str = (String) content;
		try
		{
			UCResultWrapper dataWrapper = HttpToolkit.ucDataSwitch(str,
					UCResultWrapper.class);
			// A reply counts as success only when the error code is 0 and success is true.
			// Otherwise Failure is reported and the server's message is shown, or the stock string
			// when that message is empty.
			if (dataWrapper.getErrorCode() != 0 || !dataWrapper.getSuccess())
			{
				if (CallBackRegistry.getInstance()
						.getCheckEmailChangeTelValidCallBack() != null)
					CallBackRegistry.getInstance()
							.getCheckEmailChangeTelValidCallBack().Failure();
				if (TextUtils.isEmpty(dataWrapper.getErrorMessage()))
				{
					ToastUtil
							.showToast(
									ReflectResource.getInstance(mContext)
											.getString(
													"beltato_request_send_email_failure"),
									mContext);
				} else
				{
					ToastUtil.showToast(dataWrapper.getErrorMessage(), mContext);
				}
			} else
			{
				if (CallBackRegistry.getInstance()
						.getCheckEmailChangeTelValidCallBack() != null)
					CallBackRegistry.getInstance()
							.getCheckEmailChangeTelValidCallBack().Success();
			}

		} catch (Exception e)
		{
			// A parse error also reports Failure, but shows a fixed message instead of any server
			// text.
			if (CallBackRegistry.getInstance()
					.getCheckEmailChangeTelValidCallBack() != null)
				CallBackRegistry.getInstance()
						.getCheckEmailChangeTelValidCallBack().Failure();
			ToastUtil
					.showToast(
							"邮箱有效性验证失败", mContext);
		}

	}

	@Override
	public final void onfailure(Object content)
	{
		// Network failure and cancellation report Failure without any toast.
		if (CallBackRegistry.getInstance()
				.getCheckEmailChangeTelValidCallBack() != null)
			CallBackRegistry.getInstance()
					.getCheckEmailChangeTelValidCallBack().Failure();
	}

	@Override
	public final void onCancle(Object content)
	{
		if (CallBackRegistry.getInstance()
				.getCheckEmailChangeTelValidCallBack() != null)
			CallBackRegistry.getInstance()
					.getCheckEmailChangeTelValidCallBack().Failure();
	}

	@Override
	public final Object doInBackground() throws BaseException
	{
		return null;
	}

	@Override
	public final void onPreExecute()
	{
	}

}
