/*
 * Posts a crash report as signed form pairs to the address stored under urlKey and returns the
 * server's reply. fillParams adds the common pairs and the caller's list, then signs them before
 * the POST.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class CrashLogRequest extends BaseRequest
{
  private String urlKey = "149";

  public CrashLogRequest(Context paramContext)
  {
    super(paramContext);
  }

  private String executeRequest()
    throws SdkException
  {
    super.signParams();
    String str1 = NetAddressUriSetting.getInstance(this.mContext).loadKey(this.urlKey);
    // When nothing is stored under the key, a fixed default address is used instead.
    if (TextUtils.isEmpty(str1))
      str1 = "http://192.168.76.33:8080/api/CrashLog";
    String str2 = ApiClient.getSubInstance().doPost(str1, this.params);
    // A "timeout" reply becomes SdkException with a network-instability message; other replies,
    // empty ones included, are returned.
    if (!TextUtils.isEmpty(str2))
    {
      if (str2.equals("timeout"))
        throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
    }
    return str2;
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
