/*
 * Fetches one page of the user's VIP setting data and reports the result to the VIP-set-data
 * callback stored in the CallBackRegistry singleton. The request has a Logintype header and
 * parameters taken from the current login result, the channel key and the caller's page size and
 * page number. The response is parsed with Gson directly rather than through HttpToolkit. Every
 * outcome except cancellation ends in onRequestSuccess or onRequestFailed on the registered
 * callback. That callback is used without a null check, so one has to be registered before
 * requestPrivilegeListSet is called.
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
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.PrivilegeListSetResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取vip设置列表
 * 
 */
public final class PrivilegeListSetRequest extends BaseControl implements
		RequestCallback {
	public PrivilegeListSetRequest(Context context) {
		super(context);
	}

	/**
	 * 获取vip
	 * 
	 */
	public void requestPrivilegeListSet(String PageSize, String CurrentPage) {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Logintype", "3"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The user's uid is read from the stored login result, so a login must have completed
		// first.
		params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult()
				.getUcuid()));
		params.add(new BasicNameValuePair("ChannelID",
				PayConstants.CHANNEL_KEY));
		params.add(new BasicNameValuePair("PageSize", PageSize));
		params.add(new BasicNameValuePair("CurrentPage", CurrentPage));
		NetRequestTask task = new NetRequestTask(headers, params,
				PrivilegeListSetRequest.this, mContext,
				"84", false, false);
		if (Utils.hasHoneycomb())
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}
	@Override
	public void onPreExecute() {
		
	}

	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	@Override
	public void onSuccess(Object object) {
		try {
			Gson gson = new Gson();
			UCResultWrapper<PrivilegeListSetResult> ucResultWrapper = gson
					.fromJson(
							((String) object),
							new TypeToken<UCResultWrapper<PrivilegeListSetResult>>() {
							}.getType());

			// Success needs an error code of 0 and a true success flag. A failed response shows
			// the server's message, or a fixed one, and in both cases also calls onRequestFailed.
			if (ucResultWrapper.getErrorCode().intValue() == 0
					&& ucResultWrapper.getSuccess()) {
				CallBackRegistry.getInstance()
						.getVipSetDataCallBack()
						.onRequestSuccess(ucResultWrapper.getData());
			} else {
				if (!TextUtils
						.isEmpty(ucResultWrapper.getErrorMessage())) {
					ToastUtil.showToast(ucResultWrapper.getErrorMessage(),
							mContext);
				} else {
					ToastUtil.showToast("vip设置数据获取失败", mContext);
				}
				CallBackRegistry.getInstance()
						.getVipSetDataCallBack()
						.onRequestFailed();
			}
		} catch (Exception e) {
			// Parse errors and exceptions thrown from onRequestSuccess both end here and report
			// failure to the same callback.
			LogUtil.e(e.getMessage());
			ToastUtil.showToast("vip设置数据获取失败", mContext);
			CallBackRegistry.getInstance().getVipSetDataCallBack()
					.onRequestFailed();
		}
	}

	@Override
	public void onfailure(Object object) {
		// A network failure shows the same fixed toast and reports failure. A cancellation reports
		// nothing.
		ToastUtil.showToast("vip设置数据获取失败", mContext);
		CallBackRegistry.getInstance().getVipSetDataCallBack().onRequestFailed();
	}

	@Override
	public void onCancle(Object object) {
		
	}

	
}
