/*
 * Sends a GET request to the address stored under the key in configKey and returns the response
 * text. The query holds the base parameters plus a caller-supplied name/value list. submit fills
 * params, then requestText runs the base signing step, builds the URL and fetches it. A reply of
 * exactly "timeout" becomes a BaseException.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 定时闪屏广告缓存请求
 * 
 * 
 */
public final class TimedListRequest extends ParamsBuilder {
	/**
	 * Private and set only by the initializer, so every instance uses "143".
	 */
	private String configKey;
	
	
	{
		this.configKey="143";
	}

	@Override
	public final Object addBaseParams(Object object) throws BaseException {

		return submit(object);

	}
	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}

	public TimedListRequest(Context context) {
		super(context);

	}

	/**
	 * 提交请求
	 * 
	 * @param lists
	 *            参数列表
	 * @return 请求返回字符
	 * @throws BaseException
	 */
	public final String submit(Object lists) throws BaseException {
		super.addBaseParams(lists);
		// Unchecked cast: a non-list argument throws ClassCastException here.
		List<NameValuePair> list=(List<NameValuePair>)lists;
		params.addAll(list);
		return requestText();
	}

	/**
	 * 经过一系列处理后 请求返回字符串
	 * 
	 * @return 请求返回字符
	 * @throws BaseException
	 */
	private String requestText() throws BaseException {
		String requestText = "";
		// Runs after the caller's pairs are appended, so the base step works on the full list.
		super.signAndEncode();
		
		String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey(configKey));
		requestText = HttpToolkit.getInstance().doGet(url);
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			// Only the exact text "timeout" throws; empty or null replies are returned.
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
