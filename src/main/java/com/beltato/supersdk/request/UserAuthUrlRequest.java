/*
 * Fetches a user authorization URL with a GET that carries only the common pairs, signed and
 * encoded by signAndEncodeParams. With a null context, device fields are never added.
 */
package com.beltato.supersdk.request;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.network.ApiClient;

public final class UserAuthUrlRequest extends BaseRequest
{
  public UserAuthUrlRequest()
  {
    super(null);
  }

  private String executeRequest()
    throws SdkException
  {
    super.signAndEncodeParams();
    String str = buildUrl("http://sdk.example/api/UserAuthUrl");
    return ApiClient.getSubInstance().getWithRetry(str);
  }

  public final String fetchUserAuthUrl()
    throws SdkException
  {
    // Must run before signing: it redraws keyIndex against oauthkeys, which signAndEncodeParams
    // then indexes.
    super.addCommonParams();
    return executeRequest();
  }

  @Override
  public final Object fillParams(Object paramObject)
    throws SdkException
  {
    return fetchUserAuthUrl();
  }

  @Override
  public final Object signParams()
    throws SdkException
  {
    return executeRequest();
  }
}
