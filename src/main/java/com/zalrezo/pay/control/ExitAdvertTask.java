/*
 * Loads adverts and returns their image links and target links as two parallel lists through
 * AdsCallback. requestAds stores the advert type and calls loadAds, which starts a CallbackTask
 * with this object. doInBackground builds the parameters and submits a ResultQueryRequest, and
 * onSuccess receives the reply as a ResultWrapper. A signed code-1 reply is DES-decoded into a
 * JSON array whose items supply adurl and adimg. Most failure paths call the callback with two
 * nulls.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.ResultQueryRequest;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告页控制器
 */
public final class ExitAdvertTask extends BaseControl implements RequestCallback
{

	/**
	 * Index i of both lists comes from the same advert, so the lists have equal length; on failure
	 * both are null.
	 */
	public interface AdsCallback
	{
		public void onResult(List<String> imgurls, List<String> urls);
	}

	private AdsCallback callback = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public ExitAdvertTask(Context context)
	{
		super(context);
	}

	public void setCallback(AdsCallback call)
	{
		callback = call;
	}

	/**
	 * A null value makes the request use type 1.
	 */
	private String adsType = null;

	public void requestAds(String types)
	{
		adsType = types;
		loadAds();
	}

	/**
	 * Can be called again to reload with the type last set by requestAds.
	 */
	public void loadAds()
	{
		CallbackTask baseTask = new CallbackTask(this, mContext);
		baseTask.execute();
	}

	@Override
	public Object doInBackground() throws BaseException
	{
		ResultQueryRequest httpRequest = new ResultQueryRequest(mContext);

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The type defaults to 1, and the requested count is always 3.
		list.add(new BasicNameValuePair("adstype", (adsType == null ? "1" : adsType)));
		list.add(new BasicNameValuePair("adnumber", "3"));
		// The try lets missing user or VIP data drop those fields instead of failing the request;
		// username is added before vip, so a failure at vip still keeps username.
		try
		{
			if (UserUtil.getLoginResult() != null)
				list.add(new BasicNameValuePair("username", UserUtil.getLoginResult().getUsername() + ""));

			list.add(new BasicNameValuePair("vip", UserUtil.getUcUserInfoResult().getVipInfo().getVIP() + ""));
		}
		catch (Exception e)
		{

		}

		return httpRequest.submit(list);
	}

	@Override
	public void onPreExecute()
	{

	}

	@Override
	public void onSuccess(Object result)
	{
		try
		{
			CLog.d("exitadvert", "获取轮播图:" + result);
			ResultWrapper<String> resultData = (ResultWrapper<String>) result;
			// Returns without calling the callback, unlike the other failure paths.
			if (!CheckUtil.checkCode(resultData, mContext))
				return;
			// A bad signature shows a data-check toast before reporting nulls.
			if (!HttpToolkit.checkSign(resultData, mContext))
			{
				ToastUtil
						.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"),
								mContext);
				if (callback != null)
					callback.onResult(null, null);
				return;
			}
			if (resultData.getData() == null)
			{
				if (callback != null)
					callback.onResult(null, null);
				return;
			}
			if (resultData.getCode() == 1)
			{
				new ArrayList<String>();
				String value = DesUtil.decode(resultData.getData().toString());
				CLog.d("advert", "广告列表: " + value);
				if (resultData.getData() != null)
				{
					// getString throws if any item lacks adurl or adimg, and the catch then
					// reports nulls instead of partial lists.
					JSONArray jadtas = new JSONArray(value);
					List<String> urls = new ArrayList<String>();
					List<String> imgurls = new ArrayList<String>();
					for (int i = 0; i < jadtas.length(); i++)
					{
						JSONObject jo = jadtas.getJSONObject(i);
						urls.add(jo.getString("adurl"));
						imgurls.add(jo.getString("adimg"));
					}

					if (callback != null)
					{
						callback.onResult(imgurls, urls);
					}
					return;
				}
				else
				{
					ToastUtil.showToast(resultData.getMsg(), mContext);
				}
			}
		}
		catch (Exception e)
		{
		}
		// Reached after a code other than 1 or any exception.
		if (callback != null)
		{
			callback.onResult(null, null);
		}
	}

	@Override
	public void onfailure(Object result)
	{
		if (callback != null)
		{
			callback.onResult(null, null);
		}
	}

	/**
	 * Cancellation reports nulls, the same as a failure.
	 */
	@Override
	public void onCancle(Object result)
	{
		if (callback != null)
		{
			callback.onResult(null, null);
		}
	}
}
