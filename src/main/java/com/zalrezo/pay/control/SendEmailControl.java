/*
 * Sends one of several email-related requests for the logged-in user, choosing it by a mode number
 * set with setFrom. sendEmail cancels an unfinished earlier task, then builds the parameters for
 * the current mode and starts a new NetRequestTask that calls back into this object. Only a
 * successful reply reaches the send-email callback in CallBackRegistry. A failure, a parse error
 * or a cancellation shows a toast and does not notify the callback. The mode stays set across
 * calls, so set it for each purpose before calling sendEmail.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SendEmailControl extends BaseControl implements
		RequestCallback
{
	/**
	 * Stays -1 until setFrom runs. Modes 0, 1, 2, 3, 5 and 6 send a request; any other value only
	 * logs an error and sends nothing.
	 */
	private int from = -1;
	private NetRequestTask task;

	public SendEmailControl(Context context)
	{
		super(context);
	}

	public final void setFrom(int from)
	{
		this.from = from;
	}

	public final void sendEmail(String email)
	{
		LogUtil.i("sendEmail>>>>");
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// cancel a still running request before starting a new one
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
		{
			task.cancel(true);
			task = null;
		}
		switch (from)
		{
		// Modes 0 and 5 are the only ones that read the email argument, which is trimmed there, so
		// it must not be null in those modes.
		case 0:
			data.add(new BasicNameValuePair("Email", email.trim()));
			data.add(new BasicNameValuePair("Registertype", "3"));
			data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
					.getUcuid().trim()));
			task = new NetRequestTask(data, this, mContext, "32", true);
			task.executeTask();
			break;
		// Mode 1 sends Registertype like mode 0 but no email. Modes 2, 3 and 6 send Logintype and
		// the user id and differ only in request code.
		case 1:
			data.add(new BasicNameValuePair("Registertype", "3"));
			data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
					.getUcuid().trim()));
			task = new NetRequestTask(data, this, mContext, "47", true);
			task.executeTask();
			break;
		case 2:
			data.add(new BasicNameValuePair("Logintype", "3"));
			data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
					.getUcuid().trim()));
			task = new NetRequestTask(data, this, mContext, "45", true);
			task.executeTask();
			break;
		case 3:
			data.add(new BasicNameValuePair("Logintype", "3"));
			data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
					.getUcuid().trim()));
			task = new NetRequestTask(data, this, mContext, "35", true);
			task.executeTask();
			break;
		// Mode 5 is the only sending mode that doesn't read the login result, so it needs no
		// logged-in user.
		case 5:
			data.add(new BasicNameValuePair("Logintype", "3"));
			data.add(new BasicNameValuePair("Email", email.trim()));
			task = new NetRequestTask(data, this, mContext, "37", true);
			task.executeTask();
			break;
		case 6:
			data.add(new BasicNameValuePair("Logintype", "3"));
			data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
					.getUcuid().trim()));
			task = new NetRequestTask(data, this, mContext, "120", true);
			task.executeTask();
			break;
		// An earlier unfinished task has already been cancelled by this point, so an unset mode
		// leaves no request running and no handler is called.
		default:
			Log.e("UCSendEmaillControl", "未设置from参数");
			break;
		}
	}

	@Override
	public final void onSuccess(Object content)
	{
		String str = (String) content;
		try
		{
			UCResultWrapper dataWrapper = HttpToolkit.ucDataSwitch(str,
					UCResultWrapper.class);
			// On failure the server's message is shown, or the stock string when it is empty, and
			// the callback is not told; only success reaches it.
			if (dataWrapper.getErrorCode() != 0 || !dataWrapper.getSuccess())
			{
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
				if (CallBackRegistry.getInstance().getUcSendEmailCallBack() != null)
					CallBackRegistry.getInstance().getUcSendEmailCallBack()
							.Success();
			}

		} catch (Exception e)
		{
			// A parse error falls back to the same stock failure string.
			ToastUtil.showToast(ReflectResource.getInstance(mContext)
					.getString("beltato_request_send_email_failure"), mContext);
		}

	}

	@Override
	public final void onfailure(Object content)
	{
		// A network failure shows the stock failure toast without notifying the callback.
		ToastUtil.showToast(
				ReflectResource.getInstance(mContext).getString(
						"beltato_request_send_email_failure"), mContext);
	}

	@Override
	public final void onCancle(Object content)
	{
		// Cancellation shows the same toast, so a request cancelled by a newer sendEmail can still
		// show a failure message.
		ToastUtil.showToast(
				ReflectResource.getInstance(mContext).getString(
						"beltato_request_send_email_failure"), mContext);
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
