/*
 * Requests an advertisement of a given type for the current user and returns the reply parsed into
 * a ResultWrapper. submit builds adtype, adversion=1 and a vip level taken from the stored login
 * result. It then adds the base parameters followed by those pairs to params and calls
 * requestResult. requestResult runs the base signing step, issues a GET to the address under key
 * "58" and converts the text with HttpToolkit.dataSwitch.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * VIP广播位请求处理
 * 
 * 
 */
public final class VipAdRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {
		return submit(object);
	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestResult();
	}

	public VipAdRequest(Context context) {
		super(context);
	}

	/**
	 * @param object
	 *            广告类型
	 */

	public final ResultWrapper submit(Object object) throws BaseException {
		List<NameValuePair> lists = new ArrayList<NameValuePair>();
		// The argument must be a String holding the ad type; other types throw ClassCastException.
		lists.add(new BasicNameValuePair("adtype", (String) object));
		lists.add(new BasicNameValuePair("adversion", "1"));
		// The vip value is taken only when both the login result and its vip info exist. Otherwise
		// "0" is sent, for example before any login result is stored.
		if (UserUtil.getLoginResult() != null
				&& UserUtil.getLoginResult().getVipinfo() != null) {
			lists.add(new BasicNameValuePair("vip", ""
					+ (UserUtil.getLoginResult().getVipinfo().getVip())));
		} else {
			lists.add(new BasicNameValuePair("vip", "0"));
		}
		// Base parameters are added before the three local pairs, so those pairs end params.
		super.addBaseParams(object);
		this.params.addAll(lists);
		return requestResult();
	}

	/**
	 * 执行请求并返回解析对象
	 * 
	 * @return ResultWrapper
	 * @throws BaseException
	 */
	private ResultWrapper requestResult() throws BaseException {
		String requestText = "";
		super.signAndEncode();
		String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey("58"));
		requestText = HttpToolkit.getInstance().doGet(url);
		ResultWrapper resultWrapper;
		try {
			// There is no "timeout" check, and any parse exception becomes a BaseException with a
			// fixed message and no cause.
			resultWrapper = (ResultWrapper) HttpToolkit.dataSwitch(requestText,
					ResultWrapper.class);
		} catch (Exception e) {
			throw new BaseException("数据解析错误");
		}

		return resultWrapper;
	}
}
