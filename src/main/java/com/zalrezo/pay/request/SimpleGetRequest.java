/*
 * Sends a GET request carrying only the base parameters to the address stored under key "24" and
 * returns the response text. submit hands its argument to the base step and then calls
 * requestText. requestText runs the base signing step, builds the URL, fetches it and converts a
 * "timeout" reply into a BaseException.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

/**
 * 该类主要是进行域名拼装请求的地方 不附加额外的参数列表
 * 
 * 
 */
public final class SimpleGetRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {

		return submit(object);

	}

	@Override
	public final Object signAndEncode() throws BaseException {

		return requestText();

	}

	public SimpleGetRequest(Context context) {
		super(context);

	}

	/**
	 * 提交请求
	 * 
	 * @param lists
	 * @return
	 * @throws BaseException
	 */
	public final String submit(Object lists) throws BaseException {
		// The argument is only passed to the base step; unlike the list-based requests there is no
		// cast, so any object is accepted here.
		super.addBaseParams(lists);
		return requestText();
	}

	/**
	 * 执行请求 并返回结果字符串
	 * 
	 * @return
	 * @throws BaseException
	 */
	private String requestText() throws BaseException {
		String requestText = "";
		super.signAndEncode();
		String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey("24"));
		// Empty or null replies are returned as they are; only "timeout" throws.
		requestText = HttpToolkit.getInstance().doGet(url);
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
