/*
 * Fetches the address of the user growth page for the logged-in user. On success it opens that
 * address in a web dialog through DialogManager, titled 成长体系. Nothing is returned to a caller or
 * to a registered callback; every outcome ends in either the dialog or a toast. The request has a
 * Logintype header and parameters for the uid and the channel key.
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
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.VipUserGrowthResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户成长体系
 * 
 */
public final class VipUserGrowthRequest extends BaseControl implements RequestCallback {

	public VipUserGrowthRequest(Context context) {
		super(context);
	}

	/**
	 * 获取用户成长体系
	 */
	public void requestUserGrowth() {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Logintype", "3"));

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The uid comes from the stored login result, so a login must have completed first.
		params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
		params.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));

		NetRequestTask task = new NetRequestTask(headers, params, VipUserGrowthRequest.this, mContext,
				"81", false, false);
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
		UCResultWrapper<VipUserGrowthResult> ucResultWrapper = HttpToolkit.ucDataSwitch((String) object, VipUserGrowthResult.class);
		// The wrapper's null test comes first, and && stops there, so getSuccess and getErrorCode
		// are never called on a null wrapper.
		if (null != ucResultWrapper && ucResultWrapper.getSuccess() && ucResultWrapper.getErrorCode().intValue() == 0) {
			// 检查是否有成长体系地址
			if (null != ucResultWrapper.getData() && !TextUtils.isEmpty(ucResultWrapper.getData().getUrl())) {
				DialogManager.getInstance().showAdvertWebDialog(mContext, ucResultWrapper.getData().getUrl(), "成长体系");
			} else {
				ToastUtil.showToast("数据获取失败 (Server url = null)", mContext);
			}
		} else {
			// The null test comes first so that || stops before getErrorMessage is called on a
			// null wrapper. With no message, the fixed text is shown.
			if ((null == ucResultWrapper) || (TextUtils.isEmpty(ucResultWrapper.getErrorMessage()))) {
				ToastUtil.showToast("数据获取失败", mContext);
			} else {
				ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
			}
		}
	}

	@Override
	public void onfailure(Object object) {
		// A network failure gets its own toast text, which tells it apart from a server-side
		// failure. Cancellation does nothing.
		ToastUtil.showToast("网络访问失败", mContext);
	}

	@Override
	public void onCancle(Object object) {

	}

}
