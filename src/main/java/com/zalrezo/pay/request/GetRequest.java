/*
 * Performs a GET request against the address loaded for key "27" and hands back the raw response
 * string. Calls through the base type's addBaseParams reach execute, which adds the base
 * parameters and then fetches.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

public final class GetRequest extends ParamsBuilder
{
    @Override
    public final Object addBaseParams(Object params) throws com.zalrezo.pay.base.BaseException
    { 
    	return execute(params);
    }
 
    public final String execute(Object params) throws com.zalrezo.pay.base.BaseException
    {
    	super.addBaseParams(params);
        return fetch();
    }
 
    @Override
    public final Object signAndEncode() throws com.zalrezo.pay.base.BaseException
    {
    	return fetch();
    }
 
    private String fetch() throws BaseException
    {
    	// The base signing step runs before buildUrl. Calling this class's signAndEncode directly
    	// still reaches this point, but the base addBaseParams is skipped.
    	super.signAndEncode();
    	
        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("27"));
        String response = HttpToolkit.getInstance().doGet(url);
        // For example, a body of "timeout" throws here, while "{}" or an empty string is returned
        // as is.
        if (!TextUtils.isEmpty(response))
        {
            if (response.equals("timeout"))
            {
                throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
            }
        }

        return response;
    } 
 
    public GetRequest(Context context)
    {
        super(context);
    }
}
