/*
 * Sends a GET request to the address stored under the key in configKey and returns the response
 * text. The query holds the base parameters plus a caller-supplied name/value list. submit fills
 * params, and requestText runs the base signing step, builds the URL, fetches it and throws a
 * BaseException when the reply is exactly "timeout".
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
 * 会话记录请求
 * 
 * 
 */
public final class SessionListRequest extends ParamsBuilder {
	/**
	 * Private with no setter, so every instance uses "148" as its address key.
	 */
	private String configKey;

	{
		this.configKey = "148";
	}

	@Override
	public final Object addBaseParams(Object object) throws BaseException {

		return submit(object);

	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}

	public SessionListRequest(Context context) {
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
		// Unchecked cast: a non-list argument throws ClassCastException.
		List<NameValuePair> list = (List<NameValuePair>) lists;
		params.addAll(list);
		return requestText();
	}

	private String requestText() throws BaseException {
		String requestText = "";
		// Runs after the caller's pairs are in params, so it sees the whole list.
		super.signAndEncode();

		String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey(configKey));
		requestText = HttpToolkit.getInstance().doGet(url);
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
