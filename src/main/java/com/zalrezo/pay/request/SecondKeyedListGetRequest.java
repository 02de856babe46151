/*
 * Sends a GET request with list-supplied parameters to an address chosen by a settable key that
 * defaults to "80", and returns the body text. execute runs the base addBaseParams, appends the
 * caller's List, then signs and fetches. The key is looked up only when fetch runs.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class SecondKeyedListGetRequest extends ParamsBuilder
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
     * If setKey is called after execute, it changes only later requests, because fetch reads this
     * field each time it runs.
     */
    private String key = "80";

    /**
     * 保存接口KEY值的方法
     */
    public final void setKey(String key)
    {
        this.key = key;
    }

    public final String execute(Object paramMap) throws BaseException
    {
    	super.addBaseParams(paramMap);
    	
		// Passing null reaches the base method first. The cast itself succeeds on null, and
		// params.addAll then receives a null reference.
		List array = (List) paramMap;
        params.addAll(array);

        return fetch();
    }
    
    private String fetch() throws BaseException
    {
		super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey(this.key));
        String response = HttpToolkit.getInstance().doGet(url);
        // Only "timeout" throws; a null response is returned to the caller.
        if (!TextUtils.isEmpty(response))
        {
            if (response.equals("timeout"))
            {
                throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
            }
        }

        return response;
    }
    
    public SecondKeyedListGetRequest(Context context)
    {
        super(context);
    }
}
