/*
 * Sends a request that sets a VIP privilege, chosen by PID, for the logged-in user. The parsed
 * result goes to an EnableprivilegeCallBack supplied with each call. Before starting a new task, a
 * call cancels the previous task if it has not finished. The response is parsed with Gson
 * directly, and only a fully successful response reaches the callback. Server errors and parse
 * errors show toasts; network failure and cancellation do nothing.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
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
 * 
 * 根据PID设置vip特权
 * 
 */
public final class VipPrivilegeSetRequest extends BaseControl implements
		RequestCallback {
	/**
	 * Replaced on every requestPrivilegeSet call, so a late response from an earlier call is
	 * delivered to the newest callback.
	 */
	private EnableprivilegeCallBack callback = null;
	/**
	 * Keeps the last task started, so the next call can check its status and cancel it if it is
	 * still pending or running.
	 */
	private NetRequestTask task;

	public VipPrivilegeSetRequest(Context context) {
		super(context);
	}

	/**
	 * 获取vip设置
	 */
	public void requestPrivilegeSet(String PID,
			EnableprivilegeCallBack callback) {
		this.callback = callback;
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Logintype", "3"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult()
				.getUcuid()));
		params.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
		params.add(new BasicNameValuePair("PID", PID));
		// 取消尚未结束的上一次请求
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) allows the running worker thread to be interrupted. The reference is
			// then dropped and replaced by the new task below.
			task.cancel(true);
			task = null;
		}
		task = new NetRequestTask(headers, params, VipPrivilegeSetRequest.this,
				mContext, "88", false, false);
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
			// The anonymous TypeToken subclass keeps the generic argument, so the data field is
			// built as PrivilegeSetResult.
			UCResultWrapper<PrivilegeSetResult> ucResultWrapper = gson
					.fromJson(
							((String) object),
							new TypeToken<UCResultWrapper<PrivilegeSetResult>>() {
							}.getType());

			// Success needs an error code of 0 and a true success flag. Otherwise only a toast is
			// shown, with the server's message if present, and the callback gets no failure call.
			if (ucResultWrapper.getErrorCode().intValue() == 0
					&& ucResultWrapper.getSuccess()) {
				callback.onSuccess(ucResultWrapper.getData());
			} else if (!TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
				ToastUtil.showToast(ucResultWrapper.getErrorMessage(),
						mContext);
			} else {
				ToastUtil.showToast("vip设置数据获取失败", mContext);
			}
		} catch (Exception e) {
			// A parse error is logged and shown with the same fixed toast as a server error that
			// has no message.
			LogUtil.e(e.getMessage());
			ToastUtil.showToast("vip设置数据获取失败", mContext);
		}
	}

	@Override
	public void onfailure(Object object) {

	}

	@Override
	public void onCancle(Object object) {

	}

}
