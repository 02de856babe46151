/*
 * Reports failed HTTP calls to a log collection endpoint. reportPostError and reportGetError build
 * the error unit with buildErrorReport and nest it under "msg". They encode it with
 * DesUtil.encode, send it synchronously through LogCollectionRequest.prepareAndRun and return the
 * reply. The callback methods only log the outcome.
 */
package com.beltato.supersdk.control;

import android.util.Log;

import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.request.LogCollectionRequest;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报日志
 *
 */
public final class LogUploadTask extends BaseControl implements BaseRequestCallBack {
	/**
	 * Post请求出错上报
	 */
	public static String reportPostError(String url, List<NameValuePair> list, String respone) throws SdkException {
		LogUtil.d("beltato_log", "开始上报post错误日志");
		final LogCollectionRequest collectionRequest = new LogCollectionRequest(null);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Both report methods send the same logtype value, so the two kinds of error differ only
		// in the title inside msg.
		nvps.add(new BasicNameValuePair("logtype", "9"));
		StringBuilder sb = new StringBuilder();

		sb.append("params:\n");
		// A null list still yields the "params:" header with no entries. For example, one pair a=1
		// and response "x" give "params:\na:1\ncontent:x".
		if (list != null) {
			for (NameValuePair nameValuePair : list) {
				sb.append(nameValuePair.getName() + ":" + nameValuePair.getValue() + "\n");
			}
		}
		sb.append("content:" + respone);
		final JSONObject error = buildErrorReport(true, url, sb.toString());
		final JSONObject params = new JSONObject();
		// If building or encoding fails, the exception is swallowed and the request is still sent
		// with only logtype.
		try {
			params.put("msg", error);
			String listStr = DesUtil.encode(params.toString());
			final NameValuePair appsdklog = new BasicNameValuePair("appsdklog", listStr);
			nvps.add(appsdklog);
		} catch (Exception e) {
		}
		// The server reply is returned to the caller, and an SdkException from the request passes
		// up unchanged.
		return collectionRequest.prepareAndRun(nvps);
	}

	/**
	 * 构建错误信息单元
	 */
	private static JSONObject buildErrorReport(boolean post, String url, String respone) {
		// A JSONException leaves a partly filled object instead of failing the report.
		final JSONObject error = new JSONObject();
		try {
			// The title is "http post error" when post is true, otherwise "http get error".
			error.put("title", new StringBuilder("http ").append(post ? "post error" : "get error").toString());
			// Appending "" turns a null url into the text "null". Putting a null value into an
			// org.json object would instead drop the key.
			error.put("url", url + "");
			error.put("content", respone);
		} catch (JSONException e) {
		}
		return error;
	}

	public static String reportGetError(String url, String respone) throws SdkException {
		LogUtil.d("beltato_log", "开始上报get错误日志");
		final LogCollectionRequest collectionRequest = new LogCollectionRequest(null);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("logtype", "9"));
		final JSONObject error = buildErrorReport(false, url, respone);
		final JSONObject params = new JSONObject();
		try {
			params.put("msg", error);
			String listStr = DesUtil.encode(params.toString());
			final NameValuePair appsdklog = new BasicNameValuePair("appsdklog", listStr);
			nvps.add(appsdklog);
		} catch (Exception e) {
		}
		return collectionRequest.prepareAndRun(nvps);

	}

	/**
	 * Passes a null context to BaseControl.
	 */
	protected LogUploadTask() {
		super(null);
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public Object doInBackground() {
		Log.d("beltato_log", "doInBackground");
		String reply = null;
		try {
			// no request is set here, so the call fails and null is returned
			LogCollectionRequest collectionRequest = null;
			reply = collectionRequest.prepareAndRun(null);
		} catch (Exception e) {
		}
		return reply;
	}

	@Override
	public void onSuccess(Object obj) {
		LogUtil.d("uploadLog", "上报日志成功:" + obj);
	}

	@Override
	public void onfailure(Object obj) {
		LogUtil.d("uploadLog", "上报日志失败:" + obj);
	}

	@Override
	public void onCancle(Object obj) {
	}

}
