/*
 * Runs PayRequest.pay for the given PayParams on a background thread. The resulting text goes to
 * the callback, or the SdkException that stopped it. The callback is called without a null check,
 * so it must be supplied.
 */
package com.beltato.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.request.PayRequest;

public final class PayTask extends AsyncTask<Void, Void, Boolean> {
	private String resultText = "";// 充值参数

	private KPRequestCallBack callback;

	private Context mContext;

	private PayParams payParams;

	private SdkException error;

	private String deepattach;

	/**
	 * 创建一个异步充值参数任务请求任务
	 * 
	 * @param callback
	 * @param context
	 */
	public PayTask(KPRequestCallBack callback, Context context,
			PayParams payParams, String deepattach) {
		this.callback = callback;
		this.mContext = context;
		this.payParams = payParams;
		// A null deepattach becomes "", so pay always receives a string.
		this.deepattach = deepattach == null ? "" : deepattach;
	}

	/**
	 * 发送请求
	 * 
	 * @return
	 */
	private Boolean doRequest() {
		try {
			resultText = new PayRequest(mContext).pay(payParams, deepattach);
			return true;
		} catch (SdkException e) {
			// The exception is stored rather than delivered here because doRequest runs on the
			// worker thread.
			error = e;
			return false;
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return doRequest();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			callback.onSuccess(resultText);
		} else {
			callback.onFailure(error);
		}
	}
}
