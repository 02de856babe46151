package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.control.PayCheckTask;
import com.beltato.supersdk.pay.PayWaysDialog;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;

/**
 * Shows the pay ways dialog, or pays directly when no ways are returned
 */
final class PayMethodCallback implements PayCheckTask.PayMethodListener {

    /**
     * Constructor
     *
     * @param payComponent pay component
     * @param activity controller
     * @param paramPayParams pay params
     * @param paramString order no.
     * @param paramKPPayCallBack call back
     */
    PayMethodCallback(PayComponent payComponent, Activity activity, PayParams paramPayParams,
                      String paramString, KPPayCallBack paramKPPayCallBack) {
        owner = payComponent;
        this.activity = activity;
        payParams = paramPayParams;
        orderNo = paramString;
        callback = paramKPPayCallBack;
    }

    private PayComponent owner;
    private Activity activity;
    private PayParams payParams;
    private String orderNo;
    private KPPayCallBack callback;

    @Override
    public final void onPayMethods(String[] methods) {
        CLog.d("payParam", "判断支付方式返回状态:" + methods);
        // With one or more ways, the dialog gets the same params and callback, and owner.pay is
        // not called here. A null or empty array goes straight to owner.pay with the order no.
        if (null != methods && methods.length != 0) {
            new PayWaysDialog(activity, methods, payParams, callback).customShow();
        } else {
            owner.pay(activity, payParams, orderNo, callback);
        }
    }
}
