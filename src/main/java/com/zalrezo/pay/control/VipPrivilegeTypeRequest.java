/*
 * Fetches the VIP privilege type list for the logged-in user and passes it to the privilege-type
 * callback in the CallBackRegistry singleton, if one is registered. The request has a Logintype
 * header and parameters for the user's uid and the channel key. The outcomes differ. A server
 * error that has a message only shows a toast. A server error without a message only reports
 * onRequestFailure. Parse errors log and report failure, and network failures toast and report
 * failure.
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
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.VipPrivilegeTypeResult;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取vip特权类型列表
 * 
 */
public final class VipPrivilegeTypeRequest extends BaseControl implements RequestCallback {

	public VipPrivilegeTypeRequest(Context context) {
		super(context);
	}

	public void requestPrivilegeTypes() {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Logintype", "3"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The uid comes from the stored login result, which must already exist when this is
		// called.
		params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
		params.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
		NetRequestTask task = new NetRequestTask(headers, params, VipPrivilegeTypeRequest.this, mContext,
				"82", false, false);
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

			UCResultWrapper<VipPrivilegeTypeResult> ucResultWrapper = HttpToolkit.ucDataSwitch((String) object,
					VipPrivilegeTypeResult.class);
			// Success needs an error code of 0 and a true success flag. The data is logged after
			// it has been delivered, whether or not a callback was registered.
			if (ucResultWrapper.getErrorCode().intValue() == 0 && ucResultWrapper.getSuccess()) {
				if (CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack() != null) {
					CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack()
							.onRequestSuccess(ucResultWrapper.getData());
				}
				LogUtil.d(String.valueOf(ucResultWrapper.getData()));
			} else if (!TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
				ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
			} else {
				// With no server message, the failure reaches the callback silently, with no
				// toast.
				if (CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack() != null) {
					CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack().onRequestFailure();
				}
			}
		} catch (Exception e) {
			// A parse error or a callback exception is logged and reported as a failure.
			LogUtil.e(e.getMessage());
			if (CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack() != null) {
				CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack().onRequestFailure();
			}
		}
	}

	@Override
	public void onfailure(Object object) {
		// A network failure is the only path that both shows a toast and reports onRequestFailure.
		ToastUtil.showToast("数据获取失败", mContext);
		if (CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack() != null) {
			CallBackRegistry.getInstance().getPrivilegeTypeInfoCallBack().onRequestFailure();
		}
	}

	@Override
	public void onCancle(Object object) {

	}

}
