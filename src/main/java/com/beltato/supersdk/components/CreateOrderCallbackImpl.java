/*
 * Receives the result of the order creation that PayRunnable starts. On success the order id, time
 * and third value are written into the same PayParams object, and the payment runs with the
 * wrapped callback. On failure only the game's own callback hears onPayFailed.
 */
package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPCreateOrderCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;

final class CreateOrderCallbackImpl implements KPCreateOrderCallBack {

    private PayComponent payComponent;
    private PayParams payParams;
    private Activity activity;
    private KPPayCallBack callback;
    private KPPayCallBack fallbackCallback;

    CreateOrderCallbackImpl(PayComponent payComponent, PayParams payParams, Activity activity, 
                            KPPayCallBack callback, KPPayCallBack fallbackCallback) {
        this.payComponent = payComponent;
        this.payParams = payParams;
        this.activity = activity;
        this.callback = callback;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public final void onCreateFailed() {
        // This path calls the game's callback directly, so it bypasses PayCallbackWrapper and its
        // pay_interface_status reset.
        if (fallbackCallback != null) fallbackCallback.onPayFailed();
    }

    @Override
    public final void onCreateSuccess(String orderId, String orderTime, String d) {
        payParams.setOrderid(orderId);
        payParams.setOrderTime(orderTime);
        payParams.setDeepattach(d);
        payComponent.payImpl.Pay(activity, payParams, callback);
    }
}
