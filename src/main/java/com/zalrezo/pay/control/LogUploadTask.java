/*
 * Reports a failed HTTP GET to the log collection service. It builds a form with log type 9 and an
 * sdkdata field that holds a DES-encoded JSON object; the msg entry of that object carries the
 * title, URL and error text. uploadGetErrorLog submits this with LogCollectionRequest on the
 * calling thread, returns the response string and lets a BaseException from the submit reach the
 * caller. The callback methods only write debug logs.
 */
package com.zalrezo.pay.control;

import android.util.Log;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.request.LogCollectionRequest;
import com.beltato.supersdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploadTask extends BaseControl implements RequestCallback
{

	protected LogUploadTask()
	{
		super(null);
	}

	/**
	 * 上报get请求失败日志
	 */
	public static String uploadGetErrorLog(String url, String errorMsg)
			throws BaseException
	{
		LogUtil.d("beltato_log", "开始上报get错误日志");
		String result;
		LogCollectionRequest request = new LogCollectionRequest(null);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("logtype", "9"));
		JSONObject jsonObject = new JSONObject();
		// If building or encoding the JSON throws, sdkdata is left out and the request still goes
		// out with only logtype.
		try
		{
			jsonObject.put("msg", buildErrorJson(true, url, errorMsg));
			String encodedLog = DesUtil.encode(jsonObject.toString());
			nameValuePairs.add(new BasicNameValuePair(
					"sdkdata", encodedLog));
		}
		catch (Exception e)
		{
		}
		result = request.submit(nameValuePairs);
		return result;
	}

	/**
	 * 构建错误数据
	 */
	private static JSONObject buildErrorJson(boolean isPost, String url,
			String errorMsg)
	{
		JSONObject o = new JSONObject();
		try
		{
			o.put("title", "http " + "get error");
			// Prefixing with an empty string turns a null url into the text null instead of
			// dropping the entry.
			o.put("url", "" + url);
			o.put("content", errorMsg + "'");
		}
		catch (JSONException e)
		{
		}
		return o;
	}

	@Override
	public void onSuccess(Object result)
	{
		LogUtil.d("uploadLog", "上报日志成功:" + result);
	}

	@Override
	public void onfailure(Object exception)
	{
		LogUtil.d("uploadLog", "上报日志失败:" + exception);
	}

	@Override
	public void onCancle(Object exception)
	{
	}

	@Override
	public void onPreExecute()
	{
	}

	@Override
	public Object doInBackground()
	{
		Log.d("beltato_log", "doInBackground");
		Object result = null;
		try
		{
			LogCollectionRequest request = null;
			result = request.submit(null);
		}
		catch (Exception e)
		{
		}
		return result;
	}

}
