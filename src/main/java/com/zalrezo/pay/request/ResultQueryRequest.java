/*
 * Sends a GET request to the address stored under key "123" and returns the reply parsed into a
 * ResultWrapper. The query holds the base parameters plus a caller-supplied name/value list.
 * submit fills params, and requestResult runs the base signing step, builds the URL, fetches it
 * and converts the text through HttpToolkit.dataSwitch.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 生成请求处理
 * 
 * 
 */
public final class ResultQueryRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {

		return submit(object);

	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestResult();
	}

	public ResultQueryRequest(Context context) {
		super(context);

	}

	/**
	 * 提交请求
	 * 
	 * @param lists
	 *            参数列表
	 * @return ResultWrapper
	 * @throws BaseException
	 */
	public final ResultWrapper submit(Object lists) throws BaseException {
		// Base parameters come first, then the caller's pairs in list order.
		super.addBaseParams(lists);
		List<NameValuePair> list=(List<NameValuePair>)lists;
		params.addAll(list);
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
				.loadKey("123"));
		// No "timeout" check: whatever text comes back is handed to the parser.
		requestText = HttpToolkit.getInstance().doGet(url);
		ResultWrapper resultWrapper;
		// Any parse failure is replaced by a BaseException with a fixed message, and the original
		// cause is not kept.
		try {
			resultWrapper = (ResultWrapper) HttpToolkit.dataSwitch(requestText,
					ResultWrapper.class);
		} catch (Exception e) {
			throw new BaseException("数据解析错误");
		}

		return resultWrapper;
	}
}
