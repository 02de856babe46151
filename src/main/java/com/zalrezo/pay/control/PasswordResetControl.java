/*
 * Resets the password using a phone number and a check code, and reports the result to the
 * modify-password callback in CallBackRegistry. resetPassword sends the new password, the check
 * code, the phone number and the logged-in user's id in one request. onSuccess calls Success only
 * when the reply has error code 0 and success true. Every other path calls Failuer, and in all
 * cases only when a callback is registered. No task is kept, so each call runs on its own.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class PasswordResetControl extends BaseControl implements
		RequestCallback
{

	public PasswordResetControl(Context context)
	{
		super(context);
	}

	public final void resetPassword(String Newpassword, String Checkcode,
			String Tel)
	{
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("Tel", Tel));
		data.add(new BasicNameValuePair("Checkcode", Checkcode));
		// Unlike the email controls, this id is sent without trimming.
		data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
				.getUcuid()));
		data.add(new BasicNameValuePair("Newpassword", Newpassword));
		data.add(new BasicNameValuePair("Logintype", "3"));
		new NetRequestTask(data, this, mContext, "34", true).execute();
	}

	@Override
	public final void onSuccess(Object content)
	{
		String str = (String) content;
		try
		{
			UCResultWrapper dataWrapper = HttpToolkit.ucDataSwitch(str,
					UCResultWrapper.class);
			// On a server refusal the toast shows the server's error message directly, with no
			// substitute text.
			if (dataWrapper.getErrorCode() != 0 || !dataWrapper.getSuccess())
			{
				if (CallBackRegistry.getInstance().getModifyPwdCallBack() != null)
					CallBackRegistry.getInstance().getModifyPwdCallBack()
							.Failuer();
				ToastUtil.showToast(dataWrapper.getErrorMessage(), mContext);
			} else
			{
				if (CallBackRegistry.getInstance().getModifyPwdCallBack() != null)
					CallBackRegistry.getInstance().getModifyPwdCallBack()
							.Success();
			}

		} catch (Exception e)
		{
			// Parse errors, network failures and cancellations call Failuer without any toast.
			if (CallBackRegistry.getInstance().getModifyPwdCallBack() != null)
				CallBackRegistry.getInstance().getModifyPwdCallBack().Failuer();
		}

	}

	@Override
	public final void onfailure(Object content)
	{
		if (CallBackRegistry.getInstance().getModifyPwdCallBack() != null)
			CallBackRegistry.getInstance().getModifyPwdCallBack().Failuer();
	}

	@Override
	public final void onCancle(Object content)
	{
		if (CallBackRegistry.getInstance().getModifyPwdCallBack() != null)
			CallBackRegistry.getInstance().getModifyPwdCallBack().Failuer();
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
