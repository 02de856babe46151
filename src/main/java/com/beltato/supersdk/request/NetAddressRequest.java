/*
 * Asks the fixed GET_NET_ADDRESS_URL for the address table and returns the body. It sends the
 * common and device pairs plus its own sign and urlversion. It never calls BaseRequest.signParams,
 * so the pairs stay unsorted and the sign does not cover them.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import org.apache.http.message.BasicNameValuePair;

public final class NetAddressRequest extends BaseRequest
{
  public NetAddressRequest(Context paramContext)
  {
    super(paramContext);
  }

  private String executeRequest()
    throws SdkException
  {
    // The sign is the MD5 of TAG, IMEI and keys[r] joined; for TAG "t", IMEI "i" and key "k", it
    // hashes "tik". getR returns the same keyIndex that went out as the "r" pair.
    setSign(MD5Util.MD5(KPSuperConstants.TAG + KPSuperConstants.IMEI + KPSuperConstants.keys[getR()]));
    String str1 = NetAddressUriSetting.getInstance(this.mContext).loadKey("urlversion");
    this.params.add(new BasicNameValuePair("sign", getSign()));
    // With no stored urlversion, the literal "random" is sent.
    this.params.add(new BasicNameValuePair("urlversion", TextUtils.isEmpty(str1) ? "random" : str1));
    String str2 = buildUrl(KPSuperConstants.GET_NET_ADDRESS_URL);
    return ApiClient.getSubInstance().getWithRetry(str2);
  }

  public final String fillBaseParams(Object paramObject)
    throws SdkException
  {
    super.fillParams(paramObject);
    return executeRequest();
  }

  @Override
  public final Object signParams()
    throws SdkException
  {
    return executeRequest();
  }

  @Override
  public final Object fillParams(Object paramObject) throws SdkException {
		return fillBaseParams(paramObject);
  }
}
