/*
 * Handles the reply to a request for a login-check address and reports the outcome to the
 * check-URL callback held by CallbackManager. On code 1 it reads data.url and appends device, app,
 * channel and user fields from KPSuperConstants, plus an MD5 signature, then passes the full
 * address to onGetCheckUrlSuccess. Every other outcome ends in onGetCheckUrlFailed, including
 * cancel, network failure and parse errors. The callback is looked up again before each call, and
 * when it is absent nothing is notified.
 */
package com.beltato.supersdk.control;

import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.MD5Util;

import java.util.Random;

import org.json.JSONObject;

public final class CheckLoginUrlControl
  implements KPRequestCallBack
{
  @Override
  public final void onCancel(Object result)
  {
    if (CallbackManager.getInstance().getCheckUrlCallBack() != null)
      CallbackManager.getInstance().getCheckUrlCallBack().onGetCheckUrlFailed();
  }

  @Override
  public final void onFailure(Object result)
  {
    if (CallbackManager.getInstance().getCheckUrlCallBack() != null)
      CallbackManager.getInstance().getCheckUrlCallBack().onGetCheckUrlFailed();
  }

  @Override
  public final void onSuccess(Object result)
  {
    try
    {
      String response = (String)result;
      // A reply without a code throws here, and the catch below reports it as a failure.
      if (ApiClient.parseWrapper(response, null).getCode().intValue() == 1)
      {
        String url = new JSONObject(response).getJSONObject("data").getString("url");
        // 随机选取签名密钥
        int keyIndex = new Random().nextInt(KPSuperConstants.oauthkeys.length);
        // The signed text joins the same values the query carries, in this fixed order, with the
        // index between openid and tag. Changing the order or any value changes the signature.
        String signSource = KPSuperConstants.APPID + KPSuperConstants.CHANNEL_KEY + "android" + KPSuperConstants.IMEI + KPSuperConstants.USER_OPENID + keyIndex + KPSuperConstants.TAG + KPSuperConstants.TAG_ID + KPSuperConstants.USER_TOKEN;
        String sign = MD5Util.MD5(signSource + KPSuperConstants.oauthkeys[keyIndex]);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url + "?");
        urlBuilder.append("devicetype=android");
        urlBuilder.append("&imei=" + KPSuperConstants.IMEI);
        urlBuilder.append("&r=" + keyIndex);
        urlBuilder.append("&tag=" + KPSuperConstants.TAG);
        urlBuilder.append("&tagid=" + KPSuperConstants.TAG_ID);
        urlBuilder.append("&appid=" + KPSuperConstants.APPID);
        urlBuilder.append("&channelkey=" + KPSuperConstants.CHANNEL_KEY);
        urlBuilder.append("&openid=" + KPSuperConstants.USER_OPENID);
        urlBuilder.append("&token=" + KPSuperConstants.USER_TOKEN);
        urlBuilder.append("&sign=" + sign);
        // The address is already built at this point, but it is handed out only when every signed
        // field and the signature are non-empty. Otherwise the caller gets a failure.
        if ((!TextUtils.isEmpty(KPSuperConstants.APPID)) && (!TextUtils.isEmpty(KPSuperConstants.CHANNEL_KEY)) && (!TextUtils.isEmpty(KPSuperConstants.IMEI)) && (!TextUtils.isEmpty(KPSuperConstants.USER_OPENID)) && (!TextUtils.isEmpty(KPSuperConstants.TAG)) && (!TextUtils.isEmpty(KPSuperConstants.TAG_ID)) && (!TextUtils.isEmpty(KPSuperConstants.USER_TOKEN)) && (!TextUtils.isEmpty(sign)))
        {
          if (CallbackManager.getInstance().getCheckUrlCallBack() != null)
            CallbackManager.getInstance().getCheckUrlCallBack().onGetCheckUrlSuccess("" + urlBuilder);
        }
        else if (CallbackManager.getInstance().getCheckUrlCallBack() != null)
        {
          CallbackManager.getInstance().getCheckUrlCallBack().onGetCheckUrlFailed();
        }
      }
      else if (CallbackManager.getInstance().getCheckUrlCallBack() != null)
      {
        CallbackManager.getInstance().getCheckUrlCallBack().onGetCheckUrlFailed();
      }
    }
    catch (Exception e)
    {
      LogUtil.e("GetCheckLoginUrlControl.onSuccess:" + e.getMessage());
      if (CallbackManager.getInstance().getCheckUrlCallBack() != null)
        CallbackManager.getInstance().getCheckUrlCallBack().onGetCheckUrlFailed();
    }
  }
}
