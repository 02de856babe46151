/*
 * Posted to the UI thread by PayComponent.pay for non-"beltato" channels. When it runs, it asks
 * CreateOrderControl to create the order from the pay parameters and the extra string, and the
 * result goes to the given order callback.
 */
package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPCreateOrderCallBack;
import com.beltato.supersdk.control.CreateOrderControl;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.model.params.PayParams;

final class PayRunnable implements Runnable {

    private Activity activity;
    private PayParams payParams;
    private String extra;
    private KPCreateOrderCallBack createOrderCallback;

    PayRunnable(PayComponent payComponent, Activity activity, PayParams payParams, 
                String extra, KPCreateOrderCallBack createOrderCallBack) {
        this.activity = activity;
        this.payParams = payParams;
        this.extra = extra;
        createOrderCallback = createOrderCallBack;
    }

    @Override
    public final void run() {
        // The returned instance is discarded; the call only makes sure getInstance has run before
        // the order control is built.
        ConfigManager.getInstance();
        new CreateOrderControl(activity).createOrder(payParams, extra, createOrderCallback);
    }
}
