/*
 * Fetches configuration with a signed GET to the address stored under key "124" and returns the
 * response body. It follows the list-based flow: common pairs, then the caller's list, then
 * signing, then getWithRetry.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

public final class AppConfigRequest extends BaseRequest
{
  public AppConfigRequest(Context paramContext)
  {
    super(paramContext);
  }

  private String executeRequest()
    throws SdkException
  {
    super.signParams();
    String str1 = NetAddressUriSetting.getInstance(this.mContext).loadKey("124");
    String str2 = buildUrl(str1);
    String str3 = ApiClient.getSubInstance().getWithRetry(str2);
    // A body equal to "timeout" becomes an SdkException with a network-instability message. An
    // empty or null body is returned as it is, and callers must handle it.
    if (!TextUtils.isEmpty(str3))
    {
      if (str3.equals("timeout"))
        throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
    }
    return str3;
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
