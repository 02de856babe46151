/*
 * Sends a GET request to the address loaded for key "59" and parses the response into a
 * ResultWrapper rather than returning text. execute requires an ArrayList, adds the base
 * parameters, and appends its elements. Unlike the other request classes, fetch performs no
 * "timeout" check before parsing.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.ArrayList;

public final class ResultWrapperRequest extends ParamsBuilder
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
    
    public final ResultWrapper execute(Object paramMap) throws BaseException
    {
		// The cast comes before the base addBaseParams. A List that is not an ArrayList therefore
		// fails with ClassCastException before any parameter is added.
		ArrayList array = (ArrayList) paramMap;
        super.addBaseParams(paramMap);
        params.addAll(array);

        return fetch();
    }
   
    private ResultWrapper fetch() throws BaseException
    {
    	super.signAndEncode();
    	
        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("59"));
        String response = HttpToolkit.getInstance().doGet(url);
        
        ResultWrapper resultWrapper = null;
		try {
			// A "timeout" body is handed straight to dataSwitch, since no string check precedes
			// it.
			resultWrapper = HttpToolkit.dataSwitch(response, ResultWrapper.class);
		} catch (Exception e) {
			// an unparsable response yields null
		}
        return resultWrapper;
    }

    public ResultWrapperRequest(Context context)
    {
        super(context);
    }
}
