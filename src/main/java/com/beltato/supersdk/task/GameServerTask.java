/*
 * Posts the given pairs through PlainPostRequest on a background thread, with the game server set
 * on the request before it runs. The reply or the caught SdkException goes to the callback on the
 * UI thread. A null callback is allowed and simply drops the result.
 */
package com.beltato.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.PlainPostRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class GameServerTask extends AsyncTask<Void, Void, Boolean> {

	private String resultText;

	private List<NameValuePair> params;

	private KPRequestCallBack callback;

	private SdkException error;

	private Context mContext;

	private boolean cancelled = false;

	private String gameServer;

	public GameServerTask(List<NameValuePair> params, String gameServer,
			KPRequestCallBack callback, Context context) {
		this.params = params;
		this.callback = callback;
		this.gameServer = gameServer;
		this.mContext = context;
	}

	private Boolean doRequest() {
		try {
			PlainPostRequest request = new PlainPostRequest(mContext);
			// The server is set before prepareAndRun so it is already on the request when the
			// parameters are filled and sent.
			request.setGameserver(gameServer);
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
		// Delivery is skipped entirely when no callback was given, so neither success nor failure
		// is reported.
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
