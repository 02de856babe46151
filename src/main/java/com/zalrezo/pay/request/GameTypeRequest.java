/*
 * Asks the server about a game identified by its number and returns the reply parsed into a
 * ResultWrapper. submit adds gametype=1 and the number after the base parameters. requestResult
 * then runs the base signing step, issues a GET to the address under key "133" and converts the
 * text.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 特殊游戏请求处理
 * 
 * 
 */
public final class GameTypeRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {
		return submit(object);
	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestResult();
	}

	public GameTypeRequest(Context context) {
		super(context);
	}

	/**
	 * @param object
	 *            游戏编号
	 */

	public final ResultWrapper submit(Object object) throws BaseException {
		List<NameValuePair> lists = new ArrayList<NameValuePair>();
		lists.add(new BasicNameValuePair("gametype", "1"));
		// The argument must be a String holding the game number; any other type fails here with
		// ClassCastException.
		lists.add(new BasicNameValuePair("number", (String) object));
		// Base parameters are added before the two local pairs, so params ends with gametype and
		// then number.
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
				.loadKey("133"));
		requestText = HttpToolkit.getInstance().doGet(url);
		ResultWrapper resultWrapper;
		// There is no "timeout" check here: the raw text goes straight to dataSwitch. Any
		// exception it throws becomes a BaseException with a fixed message, and the original cause
		// is dropped.
		try {
			resultWrapper = (ResultWrapper) HttpToolkit.dataSwitch(requestText,
					ResultWrapper.class);
		} catch (Exception e) {
			throw new BaseException("数据解析错误");
		}

		return resultWrapper;
	}
}
