/*
 * POSTs the current params list to the address under key "116" and turns a "timeout" reply into an
 * SdkException. prepareAndRun only passes its argument to BaseRequest.fillParams and never appends
 * it to params. Callers that need their own pairs sent must add them to params first, as
 * TimedUploadTask does.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

public final class TimedPostRequest extends BaseRequest {
	public TimedPostRequest(Context context) {
		super(context);
	}

	private String runRequest() throws SdkException {
		// 调用BaseRequest实例下的签名方法，队列中加入参数
		super.signParams();

		String address = NetAddressUriSetting.getInstance(mContext).loadKey(
				"116");
		String response = ApiClient.getSubInstance().doPost(address, params);
		// A null or empty reply skips the check and is returned as is.
		if (!TextUtils.isEmpty(response)) {
			if (response.equals("timeout")) {
				throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
			}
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
		return runRequest();
	}
}
