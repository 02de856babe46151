package com.beltato.supersdk.face;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;

/**
 * 支付组件（"3"）
 */
public interface IPay {
    void Pay(Activity activity, PayParams payParams, KPPayCallBack callBack);
}
