/*
 * Fetches one page of VIP privileges for the logged-in user and hands the list to a callback
 * supplied with each call. The request has a Logintype header and body parameters built from the
 * current login result, the channel key and the caller's type, page size and page number.
 * Responses come back through the RequestCallback methods. Only a fully successful response
 * reaches the callback; every other outcome ends in a toast.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.UCGetPrivilegeListCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.VipPrivilegeListResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取Vip特权列表
 * 
 */
public final class PrivilegeListRequest extends BaseControl implements
		RequestCallback {
	/**
	 * Holds the callback from the latest requestPrivilegeList call. A second call made before the
	 * first response replaces it, so both responses go to the newer callback.
	 */
	private UCGetPrivilegeListCallBack callback;

	public PrivilegeListRequest(Context context) {
		super(context);
	}

	/**
	 * 获取vip特权列表
	 */
	public void requestPrivilegeList(String PTypeID, String PageSize,
			String CurrentPage, UCGetPrivilegeListCallBack callback) {
		this.callback = callback;
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Logintype", "3"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// UserUtil.getLoginResult() must already hold a login result, because its uid is read here
		// without a check.
		params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult()
				.getUcuid()));
		params.add(new BasicNameValuePair("ChannelID",
				PayConstants.CHANNEL_KEY));
		params.add(new BasicNameValuePair("PTypeID", PTypeID));
		params.add(new BasicNameValuePair("PageSize", PageSize));
		params.add(new BasicNameValuePair("CurrentPage", CurrentPage));
		NetRequestTask task = new NetRequestTask(headers, params,
				PrivilegeListRequest.this, mContext,
				"83", false, false);
		// When Utils.hasHoneycomb() is true, the task runs on the shared AsyncTask thread pool, so
		// it can run alongside other tasks. Otherwise plain execute() is used.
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
			UCResultWrapper<VipPrivilegeListResult> ucResultWrapper = HttpToolkit
					.ucDataSwitch((String) object,
							VipPrivilegeListResult.class);
			// Success needs both an error code of 0 and a true success flag. Otherwise the
			// server's message is shown if it has one, else a fixed message, and the callback is
			// not called.
			if (ucResultWrapper.getErrorCode().intValue() == 0
					&& ucResultWrapper.getSuccess()) {
				callback.onRequestSuccess(ucResultWrapper.getData()
						.getPrivilegeList());
			} else if (!TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
				ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
			} else {
				ToastUtil.showToast("数据获取失败!", mContext);
			}
		} catch (Exception e) {
			// Parse errors, and exceptions thrown by the callback itself, end here with a toast.
			ToastUtil.showToast("数据获取失败!!", mContext);
		}
	}

	@Override
	public void onfailure(Object object) {
		ToastUtil.showToast("数据获取失败", mContext);
	}

	@Override
	public void onCancle(Object object) {

	}

}
