/*
 * Requests the logged-in user's profile by sending the user's uid and a Logintype as headers. The
 * parsed result goes to the user-info callback kept in the CallBackRegistry singleton. Each branch
 * checks that a callback is registered before calling it, so the request can run with none
 * registered. A server-reported failure, a parse error and a network failure each call
 * onRequestFailure. Cancellation does nothing.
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
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取用户信息
 * 
 */
public final class UserInfoRequest extends BaseControl implements RequestCallback {

	public UserInfoRequest(Context context) {
		super(context);
	}

	/**
	 * 请求接口
	 */
	public void requestUserInfo() {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		// The uid is sent as a header rather than a body parameter, and it is read from a login
		// result that must already exist.
		headers.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
				.getUcuid()));
		headers.add(new BasicNameValuePair("Logintype", "3"));
		// This uses the header-only NetRequestTask constructor, so no body parameters are sent.
		NetRequestTask task = new NetRequestTask(headers, UserInfoRequest.this, mContext,
				"68", true);
		// 如果当前手机系统不小于11
		if (Utils.hasHoneycomb()) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}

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
		String result = (String) object;
		try {
			UCResultWrapper<UCUserInfoResult> ucResultWrapper = HttpToolkit
					.ucDataSwitch((String) result, UCUserInfoResult.class);
			// Success needs an error code of 0 and a true success flag. Only then is the user-info
			// data passed to onRequestSuccess.
			if (ucResultWrapper.getErrorCode().intValue() == 0 && ucResultWrapper.getSuccess()) {

				if (CallBackRegistry.getInstance().getUCGetUserInfoCallBack() != null) {
					CallBackRegistry.getInstance().getUCGetUserInfoCallBack()
							.onRequestSuccess(ucResultWrapper.getData());
				}

			} else {
				// The two failure branches differ only in the toast text: the server's message if
				// present, otherwise a fixed one. Both then report onRequestFailure.
				if (!TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
					ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
					if (CallBackRegistry.getInstance().getUCGetUserInfoCallBack() != null) {
						CallBackRegistry.getInstance().getUCGetUserInfoCallBack().onRequestFailure();
					}
				} else {
					ToastUtil.showToast("获取数据失败", mContext);
					if (CallBackRegistry.getInstance().getUCGetUserInfoCallBack() != null) {
						CallBackRegistry.getInstance().getUCGetUserInfoCallBack().onRequestFailure();
					}
				}
			}
		} catch (Exception e) {
			// Parse errors, and exceptions thrown from the callback, end here with a toast and a
			// failure report.
			ToastUtil.showToast("获取数据失败", mContext);
			if (CallBackRegistry.getInstance().getUCGetUserInfoCallBack() != null) {
				CallBackRegistry.getInstance().getUCGetUserInfoCallBack().onRequestFailure();
			}

		}
	}

	@Override
	public void onfailure(Object object) {
		// Here the toast also depends on a registered callback, unlike onSuccess, where failure
		// toasts show regardless.
		if (CallBackRegistry.getInstance().getUCGetUserInfoCallBack() != null) {
			ToastUtil.showToast("获取数据失败", mContext);
			CallBackRegistry.getInstance().getUCGetUserInfoCallBack().onRequestFailure();
		}
	}

	@Override
	public void onCancle(Object object) {
		
	}

}
