/*
 * Sends a signed POST for an order to the address stored under key "50" and returns the reply.
 * fillPayParams turns a PayParams into order pairs, sets the game server and adds the common and
 * device pairs. It then appends the order pairs and signs everything before posting. pay lets the
 * caller add a deepattach value that goes out with the next order only.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PayRequest extends BaseRequest
{
  /**
   * Null until pay sets it; both null and empty are sent as an empty deepattach.
   */
  private String deepattach = null;

  public PayRequest(Context paramContext)
  {
    super(paramContext);
  }

  private String executeRequest()
    throws SdkException
  {
    super.signParams();
    String str = NetAddressUriSetting.getInstance(this.mContext).loadKey("50");
    return ApiClient.getSubInstance().doPost(str, this.params);
  }

  private String fillPayParams(Object paramObject)
    throws SdkException
  {
    // paramObject must be a PayParams, or this cast throws ClassCastException outside
    // SdkException.
    PayParams localPayParams = (PayParams)paramObject;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("amount", localPayParams.getAmount() + ""));
    localArrayList.add(new BasicNameValuePair("orderid", localPayParams.getOrderid()));
    localArrayList.add(new BasicNameValuePair("gamename", localPayParams.getGamename()));
    localArrayList.add(new BasicNameValuePair("rolename", localPayParams.getRolename()));
    localArrayList.add(new BasicNameValuePair("goodsid", localPayParams.getGameGoodsId()));
    String str = this.deepattach == null ? "" : this.deepattach;
    localArrayList.add(new BasicNameValuePair("deepattach", str));
    // the attachment is only sent with one order
    this.deepattach = "";
    // Must come before super.fillParams, because that call copies gameserver into the "gameserver"
    // pair.
    setGameserver(localPayParams.getGameserver());
    super.fillParams(paramObject);
    this.params.addAll(localArrayList);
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
		return fillPayParams(paramObject);
  }

  public final String pay(Object paramObject, String paramString)
    throws SdkException
  {
    this.deepattach = paramString == null ? "" : paramString;
    return fillPayParams(paramObject);
  }
}
