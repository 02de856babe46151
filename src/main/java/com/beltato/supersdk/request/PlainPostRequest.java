/*
 * Posts a caller-supplied parameter list, together with the BaseRequest parameters, to the address
 * stored under key "22" through ApiClient's sub instance, and returns the raw reply. A "timeout"
 * reply is passed back as text rather than raised as an exception.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

public final class PlainPostRequest extends BaseRequest {

	public PlainPostRequest(Context context) {
		super(context);
	}

	private String runRequest() throws SdkException {

		super.signParams();// 队列中加入参数
		
		String URI_INFO = NetAddressUriSetting.getInstance(mContext).loadKey(
				"22");
		
		return ApiClient.getSubInstance().doPost(URI_INFO, params);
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
		// The argument is cast to List<NameValuePair>, so another type fails with
		// ClassCastException, and a null list makes addAll throw NullPointerException.
		this.params.addAll((List<NameValuePair>) params);
		return runRequest();
	}

}
