package com.beltato.supersdk.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.components.OtherComponent;
import com.beltato.supersdk.request.SecureRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class CancelableRequestTask extends
		AsyncTask<Void, Void, Boolean> {
	private String resultText;

	private List<NameValuePair> params;

	private KPRequestCallBack callback;

	private SdkException error;

	private Context mContext;

	/**
	 * Set from the cancel callbacks. onPostExecute checks it, so a cancelled task never reaches
	 * the callback.
	 */
	private boolean cancelled = false;

	/**
	 * Constructor for the task, populates local members with params
	 * 
	 * @param params
	 *            the params to use for the request
	 * @param callback
	 *            the callback for the request
	 * @param context
	 */
	public CancelableRequestTask(List<NameValuePair> params,
			KPRequestCallBack callback, Context context) {
		this.params = params;
		this.callback = callback;
		this.mContext = context;
	}

	/**
	 * Send the http request to the server and returns the result
	 * 
	 * @return true if the request succeeded
	 */
	private Boolean doRequest() {
		try {
			// if cancelled, this task will just terminate
			if (cancelled) {
				return true;
			}

			// make the request
			SecureRequest request = new SecureRequest(mContext);
			request.setGameId("");
			request.setGameId(OtherComponent.getInstance().getGameId());
			// params must be a List<NameValuePair>; SecureRequest appends them to its own list
			// before sending.
			this.resultText = request.prepareAndRun(params);

			return true;
		} catch (SdkException e) {
			error = e;
			return false;
		}
	}

	/**
	 * Does the actual heavy lifting...in this case run the request
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		return doRequest();
	}

	/**
	 * This is called when the task is cancelled
	 */
	@Override
	protected void onCancelled() {
		// Runs on the UI thread in place of onPostExecute once cancel has been requested.
		cancelled = true;
		super.onCancelled();
	}

	/**
	 * This is called when the task is cancelled
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Boolean result) {
		// This is the API 11+ variant. Its default implementation also calls onCancelled(), so the
		// flag is set on every API level.
		cancelled = true;
		super.onCancelled(result);
	}

	/**
	 * Called after the heavy lifting is done in doBackground
	 * 
	 * @param result
	 *            true if the request succeeded
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// A null callback is allowed; the result is then discarded.
		if (!cancelled && callback != null) {
			if (result) {
				callback.onSuccess(resultText);
			} else {
				callback.onFailure(error);
			}
		}
	}

	/**
	 * Called before the task starts
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
