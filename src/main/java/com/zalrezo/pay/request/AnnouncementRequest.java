/*
 * Sends a GET request to the address stored under key "132" and returns the response text. The
 * query holds the base parameters plus a caller-supplied list of name/value pairs. Callers use
 * submit, or the overridden addBaseParams, which forwards to it. submit fills the inherited params
 * list, then requestText runs the base signing step, builds the URL and fetches it.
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
 * 公告请求处理
 * 
 * 
 */
public final class AnnouncementRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {
		return submit(object);
	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}

	public AnnouncementRequest(Context context) {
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
		// Qualified with super so the base version runs; an unqualified call would re-enter the
		// override above and recurse without end.
		super.addBaseParams(lists);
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
		// Runs only after every parameter is in params, so the base step sees the complete list.
		super.signAndEncode();
		String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey("132"));
		requestText = HttpToolkit.getInstance().doGet(url);
		if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return requestText;
	}
}
