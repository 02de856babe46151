/*
 * Reports usage counts from a map of type names to counts. The map is flattened into two parallel
 * comma-separated parameters, and a GET request goes to the address stored under key "115". The
 * reply is parsed into a ResultWrapper. submitStats builds menutypes and counts, adds the base
 * parameters and the two pairs to params, and calls requestResult. requestResult runs the base
 * signing step, fetches the URL and converts the text. An empty map sends nothing and returns
 * null.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上报地址请求处理
 * 
 * 
 */
public final class StatsReportRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {
		return submitStats(object);
	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestResult();
	}

	public StatsReportRequest(Context context) {
		super(context);

	}

	/**
	 * 统计上报处理
	 * 
	 * @param object
	 *            参数map
	 * @return ResultWrapper
	 * @throws BaseException
	 */
	@SuppressWarnings("unchecked")
	public final ResultWrapper submitStats(Object object) throws BaseException {
		// This local name hides the inherited params field, so the code below must write
		// this.params to reach the request list.
		Map<String, ?> params = (Map<String, ?>) object;
		List<NameValuePair> lists = new ArrayList<NameValuePair>();
		StringBuilder builderTypes = new StringBuilder();
		StringBuilder builderCounts = new StringBuilder();
		// A null argument fails here with NullPointerException.
		Set<String> keys = params.keySet();
		ResultWrapper _wrapper = null;
		// With no keys, no request is made and the method returns null.
		if (keys != null && keys.size() > 0) {
			// Both builders follow the same keySet iteration, so the position of each type matches
			// its count. For example, a map of a=1 and b=2 may give "a,b" and "1,2". A null value
			// becomes the text "null".
			for (String key : keys) {
				builderTypes.append("," + key);
				builderCounts.append("," + params.get(key));
			}
			// Removes the leading comma written before the first entry, so ",a,b" becomes "a,b".
			builderTypes.deleteCharAt(0);
			builderCounts.deleteCharAt(0);
			CLog.d("userstats", "上报数据:" + builderTypes.toString() + "<>"
					+ builderCounts.toString());
			lists.add(new BasicNameValuePair("menutypes", builderTypes
					.toString()));
			lists.add(new BasicNameValuePair("counts", builderCounts.toString()));
			// The whole map is handed to the base step; the two built pairs follow the base
			// parameters in this.params.
			super.addBaseParams(object);
			this.params.addAll(lists);
			_wrapper = requestResult();
		}
		return _wrapper;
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
				.loadKey("115"));
		requestText = HttpToolkit.getInstance().doGet(url);
		ResultWrapper resultWrapper;
		// A parse failure becomes a BaseException with a fixed message, and the cause is dropped.
		try {
			resultWrapper = (ResultWrapper) HttpToolkit.dataSwitch(requestText,
					ResultWrapper.class);
		} catch (Exception e) {
			throw new BaseException("数据解析错误");
		}

		return resultWrapper;
	}
}
