/*
 * Runs AddressListRequest.fillListParams with the given pairs off the UI thread and reports the
 * outcome to a KPRequestCallBack on the UI thread: the reply text on success, the caught
 * SdkException on failure. The callback must be non-null, since onPostExecute calls it without a
 * check.
 */
package com.beltato.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.AddressListRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class GameRequestTask extends AsyncTask<Void, Void, Boolean> {
	private String resultText = "";

	private KPRequestCallBack callback;

	private List<NameValuePair> params;

	private SdkException error;

	private Context mContext;

	public GameRequestTask(List<NameValuePair> params,
			KPRequestCallBack callback, Context context) {
		this.callback = callback;
		this.params = params;
		this.mContext = context;
	}

	/**
	 * 向服务端发送请求
	 * 
	 * @return
	 */
	private Boolean doRequest() {
		try {
			AddressListRequest request = new AddressListRequest(mContext);
			resultText = request.fillListParams(params);
			return true;
		} catch (SdkException e) {
			// Only SdkException is caught. The failure is kept in error so that onPostExecute,
			// which runs on the UI thread, can hand it to the callback.
			error = e;
			return false;
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return doRequest();
	}

	/**
	 * 在处理完doBackground方法之后自动执行
	 * 
	 * @param result
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// result comes from doRequest, so true means fillListParams returned without throwing.
		if (result) {// 如果请求执行成功
			callback.onSuccess(resultText);

		} else {
			callback.onFailure(error);
		}
	}

}
