/*
 * Validates an account and password on the device, then sends them as request headers through a
 * NetRequestTask. The task reports back to this object's RequestCallback methods. Results are not
 * returned to the caller. They go to the password-check callback held by the CallBackRegistry
 * singleton, and only if one is registered when the response arrives. A server reply, a network
 * failure and a cancellation each end in onCheckSuccess or onCheckFailed.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCLoginResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LoginRequest extends BaseControl implements RequestCallback {

	public LoginRequest(Context context) {
		super(context);
	}

	/**
	 * 登录请求
	 */
	public void requestLogin(String account, String password) {
		// The checks run in order and stop at the first failure, which shows a toast and sends
		// nothing. A null account or password throws inside the try block, so neither a toast nor
		// a request follows.
		try {
			if (account.equals("")) {
				ToastUtil.showToast(
						ReflectResource.getInstance(mContext).getString(
								"beltato_msg_account_is_null"), mContext);
			} else if (password.equals("")) {
				ToastUtil.showToast(
						ReflectResource.getInstance(mContext).getString(
								"beltato_msg_password_is_null"), mContext);
			} else if (!CheckUtil.checkpwdValid(password)) {
				ToastUtil.showToast(
						ReflectResource.getInstance(mContext).getString(
								"beltato_msg_password_error"), mContext);
			} else {
				// The credentials travel as headers, not as body parameters, alongside a fixed
				// Logintype header.
				List<NameValuePair> headers = new ArrayList<NameValuePair>();
				headers.add(new BasicNameValuePair("Username", account));
				headers.add(new BasicNameValuePair("Password", password));
				headers.add(new BasicNameValuePair("Logintype", "3"));
				NetRequestTask task = new NetRequestTask(headers,
						LoginRequest.this, mContext, "52", true);
				task.execute();

			}
		} catch (Exception e) {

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

		UCResultWrapper<UCLoginResult> resultWrapper = HttpToolkit.ucDataSwitch((String) object,
				UCLoginResult.class);

		if (CallBackRegistry.getInstance().getUcPasswordCheckCallBack() != null) {
			// Success is read by lowercasing the string form of getSuccess(). A Boolean TRUE gives
			// "true" and counts as success; false gives "false", and the server's error message is
			// passed to onCheckFailed.
			if ("true".toString().equals(resultWrapper.getSuccess().toString().toLowerCase())) {
				CallBackRegistry.getInstance().getUcPasswordCheckCallBack().onCheckSuccess();
			} else {
				CallBackRegistry.getInstance().getUcPasswordCheckCallBack().onCheckFailed(resultWrapper.getErrorMessage());
			}

		}
	}

	@Override
	public void onfailure(Object object) {
		if (CallBackRegistry.getInstance().getUcPasswordCheckCallBack() != null) {
			// A network failure and a cancellation both pass an empty message, while a server
			// rejection carries the server's own error text.
			LogUtil.e(object.toString());
			CallBackRegistry.getInstance().getUcPasswordCheckCallBack()
			.onCheckFailed("");
		}
	}

	@Override
	public void onCancle(Object object) {
		if (CallBackRegistry.getInstance().getUcPasswordCheckCallBack() != null) {
			CallBackRegistry.getInstance().getUcPasswordCheckCallBack()
			.onCheckFailed("");
		}
	}

}
