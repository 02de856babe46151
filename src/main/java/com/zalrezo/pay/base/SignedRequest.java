/*
 * Builds the parameter list for one server request, adds a random key index and an MD5 signature,
 * and sends the result to the URL stored under urlKey. GET sends it as a query string and POST
 * sends it as form pairs. params is instance state that buildSignedParams appends to and never
 * clears, so each instance serves a single request. Pairs in noSignParams are left out of the
 * signature, and only POST sends them.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class SignedRequest
{

	private String sign = null;
	/**
	 * Eight keys; the request's r parameter carries the index of the one appended before hashing.
	 */
	private static String[] signKeys = { "SIGN_KEY_PLACEHOLDER_1", "SIGN_KEY_PLACEHOLDER_2",
			"SIGN_KEY_PLACEHOLDER_3", "SIGN_KEY_PLACEHOLDER_4",
			"SIGN_KEY_PLACEHOLDER_5", "SIGN_KEY_PLACEHOLDER_6",
			"SIGN_KEY_PLACEHOLDER_7", "SIGN_KEY_PLACEHOLDER_8" };



	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private List<NameValuePair> noSignParams;
	private Context mContext;
	private String urlKey;
	private int randomIndex;

	public SignedRequest(Context context, String key)
	{
		mContext = context;
		urlKey = key;
	}

	// 以post方式向url发起请求
	public final String postSigned(Object context, Object noSignParam) throws BaseException
	{
		List<NameValuePair> otherParams = (List<NameValuePair>) context;
		noSignParams = (List<NameValuePair>) noSignParam;
		return this.sendRequest(false, otherParams);
	}

	public final String getSigned(Object context, Object noSignParam) throws BaseException
	{
		List<NameValuePair> otherParams = (List<NameValuePair>) context;
		noSignParams = (List<NameValuePair>) noSignParam;
		LogUtil.out("params: " + params.size());
		return this.sendRequest(true, otherParams);
	}

	// 生成最终参数排序的md5签名
	private String buildSignedParams(List<NameValuePair> otherParams, List<NameValuePair> noSignParam) throws BaseException
	{
		try
		{
			noSignParams = noSignParam;
			params.addAll(otherParams);
			// The index is in 0..7. It is added as parameter r before sorting, so it is also among
			// the signed values.
			randomIndex = new Random().nextInt(signKeys.length);
			params.add(new BasicNameValuePair("r", "" + randomIndex));
			StringBuilder sb = new StringBuilder();
			new JSONObject();
			// 排序
			Collections.sort(params, new Comparator<NameValuePair>()
			{
				public int compare(NameValuePair arg0, NameValuePair arg1)
				{
					return arg0.getName().toUpperCase().compareTo(arg1.getName().toUpperCase());
				}
			});
			for (int i = 0; i < params.size(); i++)
			{
				sb.append(params.get(i).getValue());
			}
			LogUtil.d("kp_haveR", "sign前:" + sb.toString());
			sb.append(signKeys[randomIndex]);
			sign = MD5Util.MD5(sb.toString());
			LogUtil.d("kp_haveR", "sign后:" + sign);
			// sign is added after sorting, so it stays last and is not part of its own hash.
			params.add(new BasicNameValuePair("sign", sign));

			// 打印无需签名的参数
			if (noSignParams != null && noSignParams.size() > 0)
			{
				LogUtil.out("========== noSignParams ==========");
				for (int i = 0; i < noSignParams.size(); i++)
				{
					LogUtil.out(noSignParams.get(i).getName() + "==========" + noSignParams.get(i).getValue());
				}
			}
			// Spaces in values become %20 only after signing, so the signature covers the original
			// values. Replacing each pair at the same index keeps the order.
			for (int i = 0; i < params.size(); i++)
			{
				String key = params.get(i).getName();
				String value = params.get(i).getValue();
				value = value.replaceAll(" ", "%20");
				params.remove(i);
				params.add(i, new BasicNameValuePair(key, value));

			}
		}
		catch (Exception e)
		{
			throw new BaseException(e);
		}
		// Only the GET path uses the returned string; POST sends params directly.
		return this.toQueryString();
	}

	// 执行请求操作，以get或者post方式发起请求并返回服务器数据
	private String sendRequest(boolean isGet, List<NameValuePair> otherParams) throws BaseException
	{
		String result = "";
		if (isGet)
		{
			String url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey) + this.buildSignedParams(otherParams, noSignParams);
			result = HttpToolkit.getInstance().doGet(url);
		}
		else
		{
			this.buildSignedParams(otherParams, noSignParams);
			try
			{
				if (noSignParams != null && noSignParams.size() > 0)
				{
					LogUtil.out("========== noSignParams ==========");
					for (int i = 0; i < noSignParams.size(); i++)
					{
						LogUtil.out(noSignParams.get(i).getName() + "==========" + noSignParams.get(i).getValue());
					}
					// Unsigned pairs go after sign and receive the same space replacement below.
					// Pairs already handled have no spaces left, so they pass through unchanged.
					params.addAll(noSignParams);
				}
				for (int i = 0; i < params.size(); i++)
				{
					String key = params.get(i).getName();
					String value = params.get(i).getValue();
					value = value.replace(" ", "%20");
					params.remove(i);
					params.add(i, new BasicNameValuePair(key, value));

				}
			}
			catch (Exception e)
			{
				throw new BaseException(e);
			}
			String url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
			LogUtil.i(">>>>>" + url);

			result = HttpToolkit.getInstance().doPost(url, params);
		}
		// A literal "timeout" response from HttpToolkit is turned into a BaseException with a
		// network-instability message.
		if (!TextUtils.isEmpty(result) && result.equals("timeout"))
		{
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return result;

	}

	private String toQueryString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("?");
		for (int i = 0; i < params.size(); i++)
		{
			sb.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
		}
		// Drops the trailing "&". params always holds at least r and sign, so the result looks
		// like ?A=1&b=2&r=3&sign=....
		String str = sb.substring(0, sb.length() - 1);
		return str;
	}

}
