/*
 * Posts list-supplied parameters to the address loaded for the fixed key "104" and returns the raw
 * result. execute adds the base parameters and appends the list. fetch then signs, writes a debug
 * log line, and sends params as the POST body without building a query URL.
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

public final class RenameRequest extends ParamsBuilder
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
    
    private String key = "104";
 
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
        // A debug line tagged "csl" is written on every fetch, before the address is loaded.
        LogUtil.d("csl", "进入RenameRequest");
        String url;
        String result;

        url = NetAddressUriSetting.getInstance(mContext).loadKey(this.key);
        result = HttpToolkit.getInstance().doPost(url, this.params);
        // A null or empty result skips the timeout check and is returned as is.
        if (!TextUtils.isEmpty(result))
        {
            if (result.equals("timeout"))
            {
                throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
            }
        }

        return result;
    }
 
    public RenameRequest(Context context)
    {
        super(context);
    }
}
