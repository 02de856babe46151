/*
 * Creates a payment order. createOrder shows a loading dialog and runs a PayTask that reports back
 * to this object. The reply is mapped to a ResultWrapper and its signature is checked. A valid
 * reply passes orderid, ordertime and deepattach to the caller's callback, while a bad signature,
 * a parse error or a failed request shows a toast and calls onCreateFailed.
 */
package com.beltato.supersdk.control;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPCreateOrderCallBack;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.manager.SdkDialogManager;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.task.PayTask;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public final class CreateOrderControl extends BaseControl
  implements KPRequestCallBack
{
  private PayTask orderTask;
  private KPCreateOrderCallBack callback = null;
  private Activity activity;

  public CreateOrderControl(Activity activity)
  {
    super(activity);
    this.activity = activity;
  }

  public final void createOrder(PayParams payParams, String extra, KPCreateOrderCallBack createOrderCallBack)
  {
    this.callback = createOrderCallBack;
    SdkDialogManager.showLoading("正在跳转支付页面...", this.activity);
    try
    {
      // The callback is stored before the task starts, because PayTask reports to onSuccess or
      // onFailure, which read it.
      this.orderTask = new PayTask(this, this.mContext, payParams, extra);
      this.orderTask.execute(new Void[0]);
    }
    catch (Exception e)
    {
      LogUtil.e("AuthControl.createOrder:" + e.getMessage());
    }
  }

  @Override
  public final void onCancel(Object result)
  {
  }

  @Override
  public final void onFailure(Object result)
  {
    SdkDialogManager.dismissLoading();
    Context mContext = this.mContext;
    String msg = "创建订单异常";

    ToastUtil.showToast(msg, mContext);
    if (this.callback != null)
      this.callback.onCreateFailed();
    SdkDialogManager.dismissLoading();
  }

  @Override
  public final void onSuccess(Object result)
  {
    // The dialog is dismissed here and again after the catch, so it closes on every path through
    // the try block.
    SdkDialogManager.dismissLoading();
    String response = (String)result;
    ObjectMapper mapper = new ObjectMapper();
    try
    {
      ResultWrapper wrapper = mapper.readValue(response.getBytes(), ResultWrapper.class);
      String tag = KPSuperConstants.TAG;
      String imei = KPSuperConstants.IMEI;
      if (ApiClient.verifySuperSign(wrapper, this.mContext))
      {
        JSONObject data = new JSONObject(response).getJSONObject("data");
        String orderId = data.getString("orderid");
        String orderTime = data.getString("ordertime");
        // optString yields an empty string when deepattach is absent. A missing orderid or
        // ordertime throws instead and ends in onCreateFailed.
        String deepAttach = data.optString("deepattach");
        if (this.callback != null)
          this.callback.onCreateSuccess(orderId, orderTime, deepAttach);
      }
      else
      {
        ToastUtil.showToast("非法签名！", this.mContext);
        if (this.callback != null)
          this.callback.onCreateFailed();
      }
    }
    catch (Exception e)
    {
      LogUtil.e("AuthControl.onSuccess:" + e.getMessage());
      if (this.callback != null)
        this.callback.onCreateFailed();
      ToastUtil.showToast("创建订单异常", this.mContext);
    }
    SdkDialogManager.dismissLoading();
  }
}
