/*
 * Loads one page of recharge records and passes it to a PayRecordCallback. loadRechargeRecords
 * stores the callback and page settings in fields and starts a CallbackTask with this object.
 * doInBackground sends the request from those fields, and onSuccess, onfailure or onCancle handle
 * the outcome. Every outcome other than a response that passes both checks with code 1 ends in
 * callback.onFailed.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.dialog.PayRecordDialog.PayRecordCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.PayRecardResultWrapper;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.PlainListGetRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取充值记录数据
 */
public final class RechargeRecordTask extends BaseControl implements RequestCallback {
	/**
	 * These fields carry loadRechargeRecords' arguments into doInBackground, which reads them
	 * instead of taking parameters.
	 */
	private int pageNo; // 请求的页码
	private int pageSize; // 每次请求数据内容的条数
	private int timeType; // 获取数据类型
	private PayRecordCallback callback;

	public RechargeRecordTask(Context context) {
		super(context);
	}

	@Override
	public void onPreExecute() {

	}

	/**
	 * 加载充值记录
	 * 
	 * @param pageNo
	 *            页面
	 * @param pageSize
	 *            每页多少行
	 */
	public void loadRechargeRecords(PayRecordCallback callback, int pageNo, int pageSize, int timeType) {
		this.callback = callback;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.timeType = timeType;
		CallbackTask callbackTask = new CallbackTask(this, mContext);
		callbackTask.execute();
	}

	@Override
	public Object doInBackground() throws BaseException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Numbers are sent as decimal strings: pageNo 2, pageSize 10 and timeType 1 give
		// currentpage=2, pagesize=10 and timetype=1.
		list.add(new BasicNameValuePair("currentpage", pageNo + ""));
		list.add(new BasicNameValuePair("pagesize", pageSize + ""));
		list.add(new BasicNameValuePair("timetype", timeType + ""));

		PlainListGetRequest request = new PlainListGetRequest(mContext);
		return request.execute(list);
	}

	@Override
	public void onSuccess(Object arg) {
		String result = (String) arg;
		try {
			ResultWrapper resp = HttpToolkit.dataSwitchAndDecodeData(result, PayRecardResultWrapper.class);
			// A response that fails the code or signature check reports onFailed to the callback.
			if (CheckUtil.checkCode(resp, mContext) && HttpToolkit.checkSign(resp, mContext)) {
				int code = resp.getCode();
				// Only code 1 delivers data; any other code after both checks pass is reported as
				// a failure without a toast.
				if (code == 1) {
					PayRecardResultWrapper result1 = (PayRecardResultWrapper) resp.getData();
					callback.onLoaded(result1);
				} else {
					callback.onFailed();
				}
			} else {
				callback.onFailed();
			}
		} catch (Exception e) {
			// An exception thrown by callback.onLoaded also lands here, so onFailed can follow
			// onLoaded.
			callback.onFailed();
			ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_get_recharge_record"),mContext);
		}
	}

	@Override
	public void onCancle(Object arg) {
		callback.onFailed();
	}

	@Override
	public void onfailure(Object arg) {
		// The argument is cast to BaseException, and its message is appended to the local error
		// text.
		BaseException e=(BaseException)arg;
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_response_data_err")+e.getMessage(), mContext);
		callback.onFailed();
	}
}
