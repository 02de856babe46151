/*
 * Sends a GET request with list-supplied parameters to the address loaded for the fixed key "135"
 * and returns the response string. The base addBaseParams runs first, then the list is appended.
 * fetch signs the request, logs a debug line tagged "csl", and builds the URL. A body of exactly
 * "timeout" becomes a BaseException.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class SdkParamsRequest extends ParamsBuilder
{ 
 	@Override
 	public final Object addBaseParams(Object paramMap) throws BaseException
    {
    	return execute(paramMap);
    }
    
	@Override
	public final Object signAndEncode() throws BaseException
    {
    	return fetch();
    }
	/**
	 * This key has no setter, so every request goes to the address loaded for "135".
	 */
	private String key = "135";
 
    public final String execute(Object paramMap) throws BaseException
    {
    	super.addBaseParams(paramMap);
    	
		List array = (List) paramMap;
        params.addAll(array);

        return fetch();
    }
 
    private String fetch() throws BaseException
    {
		super.signAndEncode();

        // The log line is written before the URL is built, so it appears even when loading or
        // sending later fails.
        LogUtil.d("csl", "进入sdk参数请求");
        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey(this.key));
        String response = HttpToolkit.getInstance().doGet(url);
        if (!TextUtils.isEmpty(response))
        {
            if (response.equals("timeout"))
            {
                throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
            }
        }

        return response;
    }
 
    public SdkParamsRequest(Context context)
    {
        super(context);
    }
}
