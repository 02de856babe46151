/*
 * Fetches logo settings for request type 100201 and hands them to LogoCallback as a LogoParamInfo.
 * requestLogo stores the callback, builds a new parameter list with that type, creates an
 * SdkParamsRequest and starts a CallbackTask. doInBackground runs the request with those
 * parameters. onSuccess checks the code and signature, DES-decodes the code-1 payload and reads
 * seven JSON fields into the info. The callback is only called on success; failure, cancellation,
 * a bad code or signature, and parse errors all end without it.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.SdkParamsRequest;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * LogoParam 的控制器
 * 
 */
public final class LogoParamTask extends BaseControl implements RequestCallback
{
	private SdkParamsRequest logoParamLoader;
	private List<NameValuePair> otherParams = new ArrayList<NameValuePair>();

	private CallbackTask baseTask;

	public interface LogoCallback
	{
		public void onLogoResult(LogoParamInfo info);
	}

	private LogoCallback callback;

	public LogoParamTask(Context context)
	{
		super(context);
	}

	public void requestLogo(LogoCallback _callback)
	{
		callback = _callback;
		// A fresh list on each call keeps the type parameter from being added twice on repeat
		// requests.
		otherParams = new ArrayList<NameValuePair>();
		otherParams.add(new BasicNameValuePair("type", "100201"));
		logoParamLoader = new SdkParamsRequest(mContext);
		baseTask = new CallbackTask(this, mContext);
		baseTask.execute();
	}

	@Override
	public void onPreExecute()
	{

	}

	@Override
	public void onSuccess(Object result)
	{
		String datas = (String) result;
		CLog.d("logoParam", "获取SDK参数返回:" + datas);
		try
		{
			ResultWrapper resultData = HttpToolkit.dataSwitch(datas, null);
			if (!CheckUtil.checkCode(resultData, mContext))
			{
				return;
			}
			if (HttpToolkit.checkSign(resultData, mContext))
			{
				if (resultData.getCode() == 1)
				{
					CLog.d("logoParam", "参数列表:" + resultData.getData());
					// This DesUtil comes from the codepush package, not the beltato one the other
					// tasks use.
					String alarmdata = DesUtil.decode(resultData.getData().toString());
					CLog.d("logoParam", "解析的参数:" + alarmdata);

					// getString and getInt throw when a field is missing, so one absent field
					// drops the whole result.
					JSONObject jo = new JSONObject(alarmdata);
					LogoParamInfo info = new LogoParamInfo();
					info.setTitle(jo.getString("title"));
					info.setActiondata(jo.getString("actiondata"));
					info.setActiontype(jo.getString("actiontype"));
					info.setActiontitle(jo.getString("actiontitle"));
					// Only the exact text 1 turns shownew on; any other value, such as 0 or true,
					// leaves it off.
					info.setShownew(jo.getString("shownew").equals("1"));
					info.setCount(jo.getInt("count"));
					info.setTime(jo.getInt("time"));

					if (callback != null)
					{
						callback.onLogoResult(info);
					}
					return;
				}
			}
		}
		catch (Exception e)
		{
			CLog.d("logoParam", "解析失败:" + e.toString());
		}
	}

	@Override
	public void onfailure(Object result)
	{

	}

	@Override
	public void onCancle(Object result)
	{

	}

	@Override
	public Object doInBackground() throws BaseException
	{
		// Runs the SdkParamsRequest with the single type parameter set in requestLogo.
		return this.logoParamLoader.execute(otherParams);
	}
}
