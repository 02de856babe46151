/*
 * Loads two SDK parameters from the server and caches them in static fields shared by all
 * instances. fetchParams answers from the cache when both values are set. Otherwise it sends
 * extendtype=1 through a RequestTask whose doInBackground runs SdkParamsRequest. onSuccess vets
 * the reply, decodes the DES-encoded data, refreshes the cache, informs the listener and then
 * starts pending crash uploads.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.async.RequestTask;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.request.SdkParamsRequest;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class FetchParamsControl extends BaseControl
  implements BaseRequestCallBack
{
  private static String cachedParamOne = null;
  private static String cachedParamTwo = null;
  private RequestTask requestTask;
  private SdkParamsRequest paramsClient;
  private List<NameValuePair> params = new ArrayList<>();
  private ParamsCallback listener = null;

  public FetchParamsControl(Context context)
  {
    super(context);
  }

  public final void fetchParams(ParamsCallback paramsCallback)
  {
    this.listener = paramsCallback;
    // 已缓存则直接返回
    if ((cachedParamOne != null) && (cachedParamTwo != null))
    {
      paramsCallback.onParamsLoaded(cachedParamOne, cachedParamTwo);
      return;
    }
    this.params = new ArrayList<>();
    this.params.add(new BasicNameValuePair("extendtype", "1"));
    this.paramsClient = new SdkParamsRequest(this.mContext);
    this.requestTask = new RequestTask(this, this.mContext);
    this.requestTask.execute(new Void[0]);
  }

  @Override
  public final Object doInBackground()
    throws SdkException
  {
    return this.paramsClient.prepareAndRun(this.params);
  }

  @Override
  public final void onCancle(Object result)
  {
    CLog.d("superParam", "请求取消:" + result);
  }

  @Override
  public final void onPreExecute()
  {
  }

  @Override
  public final void onSuccess(Object result)
  {
    String response = (String)result;
    CLog.d("anti", "获取superSDK参数返回:" + response);
    try
    {
      ResultWrapper wrapper = ApiClient.parseWrapper(response, null);
      if (CheckUtil.checkCode(wrapper, this.mContext))
      {
        // A reply that passes checkCode but fails the signature or code test leaves the cache as
        // it was and skips the listener. It still triggers the crash uploads below.
        if ((ApiClient.verifySign(wrapper, this.mContext)) && (wrapper.getCode().intValue() == 1))
        {
          // The cache is cleared before parsing, so if decoding throws it stays empty and the next
          // fetchParams call asks the server again.
          cachedParamOne = null;
          cachedParamTwo = null;
          CLog.d("anti", "参数列表:" + wrapper.getData());
          String data;
          if (wrapper.getData() != null)
            data = DesUtil.decode(wrapper.getData().toString());
          else
            data = "{}";
          JSONObject json = new JSONObject(data);
          String paramOne;
          // Values are turned into strings and a missing key gives an empty string. Example: data
          // {"1002005":3} gives paramOne "3" and paramTwo "".
          if (json.has("1002005"))
            paramOne = "" + json.get("1002005");
          else
            paramOne = "";
          String paramTwo;
          if (json.has("1002006"))
            paramTwo = "" + json.get("1002006");
          else
            paramTwo = "";
          cachedParamOne = paramOne;
          cachedParamTwo = paramTwo;
          if (this.listener != null)
            this.listener.onParamsLoaded(paramOne, paramTwo);
          CLog.d("anti", "参数列表:" + data);
        }
        CrashUploader.uploadPending(this.mContext.getApplicationContext());
      }
    }
    catch (Exception e)
    {
      // Failures are only logged, and the listener is not called in that case.
      onfailure(e);
    }
  }

  @Override
  public final void onfailure(Object result)
  {
    CLog.d("superParam", "请求失败:" + result);
  }

  public interface ParamsCallback
  {
    void onParamsLoaded(String paramOne, String paramTwo);
  }
}
