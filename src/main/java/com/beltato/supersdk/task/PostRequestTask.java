/*
 * Sends the given pairs through SimplePostRequest.prepareAndRun on a background thread. The reply
 * or the caught SdkException goes to the callback on the UI thread, and delivery is skipped when
 * the callback is null.
 */
package com.beltato.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.SimplePostRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class PostRequestTask extends AsyncTask<Void, Void, Boolean> {

	private String resultText;

	private List<NameValuePair> params;

	private KPRequestCallBack callback;

	private SdkException error;

	private Context mContext;

	private boolean cancelled = false;

	public PostRequestTask(List<NameValuePair> params,
			KPRequestCallBack callback, Context context, boolean keepParams) {
		this.params = params;
		this.callback = callback;
		this.mContext = context;
	}

	private Boolean doRequest() {
		try {
			SimplePostRequest request = new SimplePostRequest(mContext);
			// Only SdkException leads to the failure branch. Other runtime exceptions, such as a
			// failed cast of params, are not caught and escape doInBackground.
			this.resultText = request.prepareAndRun(params);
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
		if (null != callback) {
			if (result) {
				callback.onSuccess(resultText);
			} else {
				callback.onFailure(error);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
