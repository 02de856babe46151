/*
 * Sends one privilege setting for the logged-in user and reports the outcome with a toast.
 * setSpecialPrivilege sends the user id, the channel key from PayConstants, the given PID and the
 * setting data in one request, on the thread pool where that is available. onSuccess parses the
 * reply with Gson directly. On error code 0 and success true it shows a success toast and closes
 * the custom tips dialog. Any other outcome shows a failure toast and leaves the dialog open.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.google.gson.Gson;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SpecialPrivilegeControl extends BaseControl implements RequestCallback
{

	public SpecialPrivilegeControl(Context context)
	{
		super(context);
	}

	public final void setSpecialPrivilege(String pid, String setData)
	{
		List<NameValuePair> parse = new ArrayList<NameValuePair>();
		parse.add(new BasicNameValuePair("Logintype", "3"));

		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
		data.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
		data.add(new BasicNameValuePair("PID", pid));
		data.add(new BasicNameValuePair("SetData", setData));

		// The two lists go to NetRequestTask separately; only the second carries the caller's PID
		// and setting data.
		NetRequestTask task = new NetRequestTask(parse, data, this, mContext, "89", false, false);
		if (Utils.hasHoneycomb())
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
		{
			task.execute();
		}
	}

	@Override
	public final void onSuccess(Object content)
	{
		try
		{
			String str = (String) content;
			Gson gson = new Gson();
			// Only the status fields and the error message are read here, so the data part of the
			// reply is never used.
			UCResultWrapper<String> resultWrapper = gson.fromJson(str, UCResultWrapper.class);
			if (resultWrapper.getErrorCode() == 0 && resultWrapper.getSuccess()){
				ToastUtil.showToast("特权设置成功", mContext);
				// The tips dialog is closed only on success, so it stays open after any failure.
				DialogManager.getInstance().closeCustomTipsDialog();
			}else{
				// The server's message is preferred; the fixed failure text is used when that
				// message is null or empty.
				if (!TextUtils.isEmpty(resultWrapper.getErrorMessage())){
					ToastUtil.showToast(resultWrapper.getErrorMessage(), mContext);
				}else{
					ToastUtil.showToast("特权设置失败", mContext);
				}
			}	
		} catch (Exception e)
		{
			LogUtil.e(e.getMessage());
			ToastUtil.showToast("特权设置失败", mContext);
		}
	}

	@Override
	public final void onfailure(Object content)
	{
		// A network failure shows the fixed failure text and leaves the dialog open.
		ToastUtil.showToast("特权设置失败", mContext);
	}

	/**
	 * Cancellation shows nothing and leaves the dialog as it is.
	 */
	@Override
	public final void onCancle(Object content)
	{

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
