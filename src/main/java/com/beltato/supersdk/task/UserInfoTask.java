/*
 * Runs NetAddressRequest.fillBaseParams(null) on a background thread. The returned text goes to
 * the callback on success, or the caught SdkException on failure. The callback is called without a
 * null check, so it must be supplied.
 */
package com.beltato.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.NetAddressRequest;

/**
 * 异步请求任务
 * 
 */
public final class UserInfoTask extends AsyncTask<Void, Void, Boolean> {
	private String resultText = "";
	private KPRequestCallBack callback;
	private Context mContext;
	private SdkException error;

	/**
	 * 创建一个异步请求任务
	 * 
	 * @param callback
	 * @param context
	 */
	public UserInfoTask(KPRequestCallBack callback, Context context) {
		this.callback = callback;
		this.mContext = context;

	}

	/**
	 * 发送请求
	 * 
	 * @return
	 */
	private Boolean doRequest() {
		try {
			// A fresh NetAddressRequest is used for each run, and its returned string becomes the
			// result given to onSuccess.
			resultText = new NetAddressRequest(mContext).fillBaseParams(null);
			return true;
		} catch (SdkException e) {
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
