/*
 * Sends a GET request to the address that NetAddressUriSetting loads for key "128" and returns the
 * response body as a string. Both overridden base methods end in fetch. addBaseParams goes through
 * execute, which runs the base addBaseParams first, while signAndEncode skips that step and
 * fetches at once.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

public final class GetOnlyRequest extends ParamsBuilder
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
	
    public GetOnlyRequest(Context context)
    {
        super(context);
    }


    public final String execute(Object params) throws BaseException
    {
    	super.addBaseParams(params);
        return fetch();
    }


    private String fetch() throws BaseException
    {

    	super.signAndEncode();
    	
        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("128"));
        String response = HttpToolkit.getInstance().doGet(url);
        // Only a body that is exactly "timeout" becomes a BaseException. A null or empty response
        // fails this isEmpty test and is returned unchanged, so callers must handle null or "".
        if (!TextUtils.isEmpty(response))
        {
            if (response.equals("timeout"))
            {
                throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
            }
        }

        return response;
    } 

}
