/*
 * Sends a GET with retries to the address under key "60", with the URL built by
 * BaseRequest.buildUrl after the sign step. prepareAndRun hands its argument only to
 * BaseRequest.fillParams and does not add it to params itself. A "timeout" reply becomes an
 * SdkException.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

public final class SecureDataRequest extends BaseRequest {

	public SecureDataRequest(Context context) {
		super(context);

	}

	private String runRequest() throws SdkException {

		super.signParams();// 队列中加入参数

		String address = NetAddressUriSetting.getInstance(mContext).loadKey(
				"60");

		String resultText = ApiClient.getSubInstance().getWithRetry(
				super.buildUrl(address));
		// Only the exact text "timeout" counts as a failure; every other reply goes to the caller
		// unchecked.
		if (!TextUtils.isEmpty(resultText) && resultText.equals("timeout")) {
			throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return resultText;

	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object signParams() throws SdkException {
		return runRequest();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object fillParams(Object params) throws SdkException {
		return prepareAndRun(params);
	}

	public final String prepareAndRun(Object params) throws SdkException {
		super.fillParams(params);
		return runRequest();
	}
}
