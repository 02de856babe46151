/*
 * Wraps the game's pay callback so that each outcome (success, failure or cancel) clears the
 * pay_interface_status flag that PayComponent.pay sets. A null game callback is skipped, but the
 * flag is still cleared.
 */
package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.utils.StatusHelper;

final class PayCallbackWrapper implements KPPayCallBack {

    private KPPayCallBack payCallback;
    private Activity activity;

    PayCallbackWrapper(PayComponent payComponent, KPPayCallBack callback, Activity activity) {
        payCallback = callback;
        this.activity = activity;
    }

    @Override
    public final void onPayCancel() {
        if (payCallback != null) payCallback.onPayCancel();
        // Clearing the flag lets the next requestPay go ahead instead of being answered with
        // onPayCancel.
        StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
    }

    @Override
    public final void onPayFailed() {
        if (payCallback != null) payCallback.onPayFailed();
        StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
    }

    @Override
    public final void onPaySuccess() {
        if (payCallback != null) payCallback.onPaySuccess();
        StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
    }
}
