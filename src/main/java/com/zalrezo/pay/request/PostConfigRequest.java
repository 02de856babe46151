/*
 * Posts the base parameters plus a caller-supplied name/value list to the address stored under key
 * "21" and returns the response text. submit fills params, and requestText runs the base signing
 * step. The loaded address is used directly and the parameters go in the request body. A reply of
 * exactly "timeout" raises a BaseException.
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
 * General Interfaces post 请求
 * 
 * 
 */
public final class PostConfigRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {

		return submit(object);

	}
	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}
	public PostConfigRequest(Context context) {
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
		super.signAndEncode();
		// The loaded value is used as the URL without buildUrl, because doPost carries params in
		// the body.
		String url = NetAddressUriSetting.getInstance(mContext)
				.loadKey("21");
		requestText = HttpToolkit.getInstance().doPost(url,params);
		// Empty and null replies pass the check and are returned to the caller.
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
