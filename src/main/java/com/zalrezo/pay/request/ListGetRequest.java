/*
 * Issues a GET request with list-supplied parameters to the address loaded for a stored key.
 * Because this class has no setter, the key always stays "107". Requests made through
 * addBaseParams append the list before fetching. signAndEncode fetches with whatever params
 * already hold.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class ListGetRequest extends ParamsBuilder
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
     * Unlike the keyed variants, nothing here changes this field after construction.
     */
    private String key = "107";

    public final String execute(Object paramMap) throws BaseException
    {
    	super.addBaseParams(paramMap);
    	
		List array = (List) paramMap;
        params.addAll(array);

        return fetch();
    }

    /**
     * Signs, builds the URL from the loaded address, and sends it with doGet.
     */
    private String fetch() throws BaseException
    {
		super.signAndEncode();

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

    public ListGetRequest(Context context)
    {
        super(context);
    }
}
