/*
 * Builds the signed URL for the address stored under key "129" and returns it as text without
 * sending anything. fillParams adds the common pairs and the caller's list first.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class AddressRequest extends BaseRequest
{
  public AddressRequest(Context paramContext)
  {
    super(paramContext);
  }

  private String executeRequest()
    throws SdkException
  {
    super.signParams();
    String str1 = NetAddressUriSetting.getInstance(this.mContext).loadKey("129");
    // The query string ends with the sign pair, because signParams appends it after sorting the
    // others by name.
    return buildUrl(str1);
  }

  public final String fillListParams(Object paramObject)
    throws SdkException
  {
    super.fillParams(paramObject);
    List localList = (List)paramObject;
    this.params.addAll(localList);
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
		return fillListParams(paramObject);
  }
}
