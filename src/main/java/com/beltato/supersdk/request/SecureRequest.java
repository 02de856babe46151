/*
 * Sends a GET with retries to the address stored under key "49". The caller's NameValuePair list
 * is first appended to the base parameters, and BaseRequest then signs them and builds the URL.
 * The reply is returned unchanged, and a "timeout" reply is not turned into an exception here.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 安全参数请求
* 
*/
public final class SecureRequest extends BaseRequest {

	public SecureRequest(Context context) {
		super(context);
	}

	/**
	 * 执行请求
	 * 
	 * @return 返回json数据包
	 * @throws com.beltato.supersdk.async.SdkException
	 */
	private String runRequest() throws SdkException {
		super.signParams();// 队列中加入参数
		String url = NetAddressUriSetting.getInstance(mContext).loadKey("49");
		return ApiClient.getSubInstance().getWithRetry(
				super.buildUrl(url));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object signParams() throws SdkException {
		return runRequest();
	}

	@Override
	public final Object fillParams(Object args) throws SdkException {
		return prepareAndRun(args);
	}

	public final String prepareAndRun(Object params) throws SdkException {
		super.fillParams(params);
		// The caller's pairs are appended after super.fillParams has run, and a non-list argument
		// fails the cast.
		this.params.addAll(((List<NameValuePair>) params));

		return runRequest();
	}
}
