/*
 * Fetches the bind-gift amounts for email and phone and reports them through SwitchCallback.
 * requestSwitch stores the callback, creates a fresh TimedListRequest and a CallbackTask that gets
 * this object as its RequestCallback, and starts it. doInBackground submits the empty otherParams
 * list, and onSuccess takes the string reply. onSuccess checks the reply's code and signature,
 * DES-decodes the payload into JSON and builds a BindGiftSwitchInfo, zeroing one amount depending
 * on the safe-flow purpose. onSuccess and onfailure report null on every failure path, and
 * cancellation only logs.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.TimedListRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.DesUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * BindGift 的控制器
 * 
 */
public final class BindGiftSwitchTask extends BaseControl implements RequestCallback
{
	/**
	 * Recreated on each requestSwitch call, so every request uses a new loader.
	 */
	private TimedListRequest switchParamLoader;
	/**
	 * Never filled in this class, so the submitted parameter list is empty.
	 */
	private List<NameValuePair> otherParams = new ArrayList<NameValuePair>();

	private CallbackTask baseTask;
	
	public interface SwitchCallback
	{
		public void onSwitchResult(BindGiftSwitchInfo result);
	}
	
	/**
	 * Replaced by each requestSwitch; it may be null, and every delivery checks for that.
	 */
	private SwitchCallback callback = null;

	public BindGiftSwitchTask(Context context)
	{
		super(context);
	}

	/**
	 * The loader must be set before execute because doInBackground reads switchParamLoader.
	 */
	public void requestSwitch(SwitchCallback _callback)
	{
		callback = _callback;
		switchParamLoader = new TimedListRequest(mContext);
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
		LogUtil.d("getBindGift","获取SDK参数返回:" + datas);
		try
		{
			// Parsed with no target class; the data is later read as a string and decoded below.
			ResultWrapper<String> resultData = (ResultWrapper<String>) HttpToolkit.dataSwitch(datas, null);
			// A failed code check reports null at once, without checking the signature.
			if (!CheckUtil.checkCode(resultData, mContext))
			{
				if(callback != null)
					callback.onSwitchResult(null);
				return;
			}
			if (HttpToolkit.checkSign(resultData, mContext))
			{
				if (resultData.getCode() == 1)
				{
					// The empty-string concatenation turns the data into text before decoding; any
					// exception from decoding or JSON parsing is swallowed and null is reported
					// below.
					JSONObject jo = new JSONObject(DesUtil.decode(""+resultData.getData()));
					
					BindGiftSwitchInfo info = new BindGiftSwitchInfo();
					// optInt and optString give 0 and an empty string for a missing key, so absent
					// fields don't throw.
					info.setBindEmailGift(jo.optInt("BindEmailResidual"));
					info.setBindTelGift(jo.optInt("BindPhoneResidual"));
					info.setGiftTip(jo.optString("Description"));
					
					// Purpose 4 zeroes the email gift and purpose 3 zeroes the phone gift; other
					// purposes keep both. Example: the server sends email 5 and phone 10 with
					// purpose 3, giving email 5 and phone 0.
					if(UserUtil.getSafeFlowInfo().getPurpose()==4){
						info.setBindEmailGift(0);
					}
					if(UserUtil.getSafeFlowInfo().getPurpose()==3){
						info.setBindTelGift(0);
					}
					
					if(callback != null)
						callback.onSwitchResult(info);
					return;
				}
				
			}
		}
		catch (Exception e)
		{
		}
		
		// Reached after a bad signature, a code other than 1, or any exception.
		if(callback != null)
			callback.onSwitchResult(null);
	}

	@Override
	public void onfailure(Object result)
	{
		if(callback != null)
			callback.onSwitchResult(null);
		LogUtil.d("getBindGift","请求失败:" + result);
	}

	/**
	 * The callback is never called here, so a caller waiting on it gets no result.
	 */
	@Override
	public void onCancle(Object result)
	{
		LogUtil.d("getBindGift","请求取消:" + result);
	}

	@Override
	public Object doInBackground() throws BaseException
	{
		return this.switchParamLoader.submit(otherParams);
	}
}
