/*
 * Sends a GET request to an address looked up under a key chosen at run time, and returns the
 * response text. setKey must be called before submit, because requestText reads the key only when
 * it builds the URL. submit appends the base parameters and the caller's name/value list to
 * params. requestText then runs the base signing step, fetches the URL and turns a "timeout" reply
 * into a BaseException.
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
 * 该类主要用来做非统一地址请求处理 地址键通过 setKey 设置
 * 
 * 
 */
public final class DynamicKeyRequest extends ParamsBuilder {

	/**
	 * Null until setKey is called; there is no default address key.
	 */
	private String key;

	@Override
	public final Object addBaseParams(Object object) throws BaseException {

		return submit(object);

	}
	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}

	/**
	 * Takes effect for the next request, since the key is only read inside requestText.
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	public DynamicKeyRequest(Context context) {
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
		List<NameValuePair> list = (List<NameValuePair>) lists;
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
		// The key given to loadKey is whatever setKey last stored.
		String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey(key));
		requestText = HttpToolkit.getInstance().doGet(url);
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
