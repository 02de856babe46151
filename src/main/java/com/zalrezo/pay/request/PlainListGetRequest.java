/*
 * Sends a list-parameterised GET request to the address loaded for key "7" and returns the body
 * text. execute adds the base parameters and the List elements, then fetch signs, builds the URL
 * and sends it. A body of exactly "timeout" becomes a BaseException.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class PlainListGetRequest extends ParamsBuilder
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
    
    public final String execute(Object paramMap) throws BaseException
    {
    	super.addBaseParams(paramMap);
    	
		List array = (List) paramMap;
        params.addAll(array);

        return fetch();
    }

    private String fetch() throws BaseException
    {
    	
    	// Signing runs on every fetch, including direct signAndEncode calls that never appended a
    	// list.
    	super.signAndEncode();
    	
        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("7"));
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

    public PlainListGetRequest(Context context)
    {
        super(context);
    }
}
