/*
 * Sends a GET with retries: the caller's pairs are appended to the base parameters, and
 * BaseRequest signs them and builds the URL on the address under key "23". The reply string is
 * returned, except that the literal "timeout" is raised as an SdkException carrying a
 * network-unstable message.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

public final class UpdateVersionRequest extends BaseRequest {

	public UpdateVersionRequest(Context context) {
		super(context);
	}

	/**
	 * 执行请求
	 * 
	 * @return the response from the server
	 * @throws SdkException
	 */
	private String runRequest() throws SdkException {

		super.signParams();// 队列中加入参数

		String address = NetAddressUriSetting.getInstance(mContext).loadKey(
				"23");

		String response = ApiClient.getSubInstance().getWithRetry(
				super.buildUrl(address));

		// A null reply passes the guard and is returned as null rather than raising an error.
		if (!TextUtils.isEmpty(response) && response.equals("timeout")) {
			throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
		}

		return response;

	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object signParams() throws SdkException {
		return runRequest();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object fillParams(Object args) throws SdkException {
		return prepareAndRun(args);
	}

	public final String prepareAndRun(Object params) throws SdkException {
		super.fillParams(params);
		this.params.addAll((List<NameValuePair>) params);
		return runRequest();
	}

}
