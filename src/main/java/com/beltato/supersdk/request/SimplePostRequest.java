/*
 * POSTs the caller's NameValuePair list, appended to the base parameters and signed by
 * BaseRequest, to the address under key "130" through ApiClient's sub instance. The raw reply
 * comes back with no timeout check. fillParams and prepareAndRun are the same path. signParams
 * alone posts whatever params already holds.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

public final class SimplePostRequest extends BaseRequest {
	public SimplePostRequest(Context context) {
		super(context);
	}

	private String runRequest() throws SdkException {
		super.signParams();// 队列中加入参数
		String url = NetAddressUriSetting.getInstance(mContext).loadKey("130");
		return ApiClient.getSubInstance().doPost(url, params);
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
