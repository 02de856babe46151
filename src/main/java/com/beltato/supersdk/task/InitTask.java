/*
 * Fetches a user auth URL through UserAuthUrlRequest.fetchUserAuthUrl in the background. The text
 * goes to the callback on success, or the caught SdkException on failure. No Context is needed,
 * and the callback must be non-null because onPostExecute calls it directly.
 */
package com.beltato.supersdk.task;

import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.UserAuthUrlRequest;

public final class InitTask extends AsyncTask<Void, Void, Boolean> {
	private String resultText = "";
	private KPRequestCallBack callback;

	private SdkException error;

	public InitTask(KPRequestCallBack callback) {
		this.callback = callback;
	}

	private Boolean doRequest() {
		try {
			UserAuthUrlRequest req = new UserAuthUrlRequest();
			resultText = req.fetchUserAuthUrl();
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
