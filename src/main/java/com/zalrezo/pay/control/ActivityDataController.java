package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.HttpRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.KPGetActivityDataCallBack;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ActivityDataController extends BaseControl implements RequestCallback {
	private HttpRequestTask requestTask;
	private KPGetActivityDataCallBack callback;
	public ActivityDataController(Context context) {
		super(context);
	}

	public final void requestActivityPage(int CurrentPage,int PageSize,String VipGrade,KPGetActivityDataCallBack callback){
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("VipGrade", VipGrade));
		params.add(new BasicNameValuePair("PageSize", PageSize + ""));
		params.add(new BasicNameValuePair("CurrentPageIndex", CurrentPage+""));
		requestTask = new HttpRequestTask(params, null, this, mContext, "90", true);

		if (Utils.hasHoneycomb()) {
			requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			requestTask.execute();
		}
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onSuccess(Object result) {
		LogUtil.d(result.toString());
		try {
			String str = (String) result;
			ResultWrapper lr = HttpToolkit.kpDataSwitch(str, ActivityPageInfo.class);
			// 检查结果状态码是否成功
			if (!CheckUtil.checkCode(lr, mContext)) {
				return;
			}
			if (lr.getCode().intValue() == 1) {
				callback.onRequestSuccess((ActivityPageInfo) lr.getData());
			} else {
				if (!TextUtils.isEmpty(lr.getMsg())) {
					callback.onRequestFailure();
				} else {
					callback.onRequestFailure();
				}
			}
		} catch (Exception e) {
            callback.onRequestFailure();
		}
	}

	@Override
	public final void onfailure(Object result) {
		BaseException netException = (BaseException) result;
		ToastUtil.showToast(netException.getMessage(), mContext);
		callback.onRequestFailure();
	}

	/**
	 * 停止请求
	 */
	public final void cancelRequest() {
		if(requestTask != null && requestTask.getStatus() != AsyncTask.Status.FINISHED) {
			requestTask.onCancel();
		}
	}

	@Override
	public void onCancle(Object result) {

	}

	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}
}
