/*
 * Posts the accumulated params to the address loaded for key "22" and returns the response body.
 * execute adds the base parameters, appends the caller's List elements, and then sends. The loaded
 * address is used directly as the POST target, with no call to buildUrl.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class ListPostRequest extends ParamsBuilder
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
    	super.signAndEncode();
    	
    	String url;
        String response;
    	
    	url = NetAddressUriSetting.getInstance(mContext).loadKey("22");
    	// Parameters travel as the POST body through doPost rather than being encoded into the
    	// URL, which is why buildUrl is not called here.
    	response = HttpToolkit.getInstance().doPost(url, this.params);
        if (!TextUtils.isEmpty(response))
        {
            if (response.equals("timeout"))
            {
                throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
            }
        }

        return response;
    }
 
    public ListPostRequest(Context context)
    {
        super(context);
    }
}
