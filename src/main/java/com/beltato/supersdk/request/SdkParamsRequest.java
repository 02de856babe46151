/*
 * Fetches SDK initialization parameters with a GET. After the base fill and sign steps,
 * BaseRequest.buildUrl applies the collected parameters to the address under the uri key, and
 * ApiClient's sub instance fetches it with retries. A "timeout" reply is raised as SdkException.
 * Any other reply, including null or empty, is returned.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 该类用于初始化SDK使用，返回SDK初始化参数
* 
*/
public final class SdkParamsRequest extends BaseRequest {

	/**
	 * Endpoint key read by runRequest through NetAddressUriSetting.
	 */
	private String uri = "138";

	public SdkParamsRequest(Context context) {
		super(context);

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

		super.signParams();// 调用BaseRequest实例入参

		LogUtil.d("csl", "进入sdk参数请求");

		String address = NetAddressUriSetting.getInstance(mContext).loadKey(uri);

		String response = ApiClient.getSubInstance().getWithRetry(
				super.buildUrl(address));

		// The isEmpty check comes first, so a null reply is returned as null instead of failing on
		// equals.
		if (!TextUtils.isEmpty(response) && response.equals("timeout")) {
			throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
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
		super.fillParams(params);// 该方法的实例入参

		this.params.addAll((List<NameValuePair>) params);// 将入参添加到集合中

		return runRequest();// 执行请求
	}

}
