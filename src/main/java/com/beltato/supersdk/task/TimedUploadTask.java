/*
 * Uploads the given pairs through TimedPostRequest on a background thread and reports the reply or
 * the caught SdkException to the callback, when one is set. TimedPostRequest.prepareAndRun does
 * not append its argument to params itself, so doRequest copies the pairs into request.params
 * before calling it.
 */
package com.beltato.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.TimedPostRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class TimedUploadTask extends AsyncTask<Void, Void, Boolean> {

	private String resultText;

	private List<NameValuePair> params;

	private KPRequestCallBack callback;

	private SdkException error;

	private Context mContext;

	private boolean cancelled = false;

	private boolean skipParams = true;

	public TimedUploadTask(List<NameValuePair> params,
			KPRequestCallBack callback, Context context, boolean keepParams) {
		this.params = params;
		this.callback = callback;
		this.mContext = context;
		// The constructor always clears skipParams, so the copy step in doRequest runs for every
		// task built through it, whatever keepParams is.
		this.skipParams = false;
	}

	private Boolean doRequest() {
		try {
			TimedPostRequest request = new TimedPostRequest(mContext);
			if (!skipParams) {
				// A null params list makes addAll throw NullPointerException, which the
				// SdkException catch does not handle.
				request.params.addAll(params);
			}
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
}
