/*
 * Posts log data: the caller's NameValuePair list is appended to the base parameters, BaseRequest
 * signs them, and the result is posted to the address stored under the URI key, with a fixed
 * default address when that lookup is empty. fillParams and prepareAndRun take the same path into
 * runRequest. signParams alone posts whatever params already holds.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

public final class LogCollectionRequest extends BaseRequest {

	/**
	 * Key handed to NetAddressUriSetting.loadKey to find the endpoint for this request.
	 */
	private String URI = "131";

	public LogCollectionRequest(Context context) {
		super(null);

	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object fillParams(Object params) throws SdkException {
		return prepareAndRun(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object signParams() throws SdkException {
		return runRequest();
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
				URI);
		// A null or empty lookup result switches to the built-in default endpoint, so the post
		// always has an address.
		if (TextUtils.isEmpty(address)) {
			address = "http://203.0.113.33:8080/api/SuperSDKLogCollection";
		}

		String response = ApiClient.getInstance().doPost(address, params);

		if (!TextUtils.isEmpty(response)) {
			// ApiClient reports a timeout by returning the text "timeout", so that reply is raised
			// as a network-unstable SdkException instead of reaching the caller as data.
			if (response.equals("timeout")) {
				throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
			}
		}

		return response;

	}

	/**
	 * 执行请求
	 * 
	 * @return the response from the server
	 * @throws SdkException
	 */
	public final String prepareAndRun(Object params) throws SdkException {

		super.fillParams(params);

		// The argument must be a List<NameValuePair>; any other type fails the cast with
		// ClassCastException. The entries are appended after super.fillParams has run.
		this.params.addAll((List<NameValuePair>) params);

		return runRequest();
	}

}
