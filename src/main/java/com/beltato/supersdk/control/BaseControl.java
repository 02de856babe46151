/*
 * Shared base for request controllers: it keeps the context passed at construction and offers
 * checkResult, which vets a server reply and logs the account out when the reply is rejected.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.ToastUtil;

public abstract class BaseControl
{
  protected Context mContext;
  
  public BaseControl(Context context)
  {
    this.mContext = context;
  }
  
  /**
   * 返回码 201/202 或结果为空时提示并注销账号
   */
  public final boolean checkResult(ResultWrapper wrapper)
  {
    boolean valid;
    // A null wrapper or a null code also fails this test, so the account is logged out even when
    // there is no message to show.
    if ((wrapper != null) && (wrapper.getCode() != null) && (wrapper.getCode().intValue() != 201) && (wrapper.getCode().intValue() != 202))
    {
      valid = true;
    }
    else
    {
      if ((this.mContext != null) && (wrapper != null)) {
        ToastUtil.showToast(wrapper.getMsg(), this.mContext);
      }
      LoginComponent.getInstance().logoutAccount();
      valid = false;
    }
    return valid;
  }
}
