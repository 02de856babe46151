/*
 * Uploads a caller-supplied name/value list, together with the base parameters, as a POST body to
 * a log collection endpoint and returns the response text. submit fills params, and requestText
 * runs the base signing step before posting. A reply of exactly "timeout" raises a BaseException.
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
 * log日志上传
 * 
 * 
 */
public final class LogCollectionRequest extends ParamsBuilder {

	/**
	 * Passed to loadKey, but the result is replaced before it is used.
	 */
	private String configKey;

	{
		this.configKey = "131";
	}

	@Override
	public final Object addBaseParams(Object object) throws BaseException {
		return submit(object);
	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}

	public LogCollectionRequest(Context context) {
		// The supplied context is not passed on; the base class receives null.
		super(null);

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
		String url = NetAddressUriSetting.getInstance(mContext).loadKey(
				configKey);

		// 配置地址不使用，固定提交到日志收集地址
		url = "http://203.0.113.10:7079/api/SuperSDKLogCollection";
		// Parameters travel in the POST body through doPost, not in the URL through buildUrl.
		requestText = HttpToolkit.getInstance().doPost(url, params);
		// Only the exact text "timeout" throws; other replies, including empty or null, are
		// returned.
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
