package com.beltato.supersdk.components;

import android.app.Activity;
import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.control.FetchParamsControl;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Checks the player's age before paying when a notice is returned
 */
final class AddictionVerifyHandler implements FetchParamsControl.ParamsCallback {

    /**
     * Constructor
     *
     * @param payComponent pay component
     * @param activity controller
     * @param payParams payparams
     * @param paramString order no
     * @param payCallback callback
     */
    AddictionVerifyHandler(PayComponent payComponent, Activity activity, PayParams payParams,
                           String paramString, KPPayCallBack payCallback) {
        owner = payComponent;
        this.activity = activity;
        this.payParams = payParams;
        this.orderNo = paramString;
        this.callback = payCallback;
    }

    /**
     * AddictInfoListener and PayFailedDismissListener read these fields through their parent
     * chain, so they stay package-visible.
     */
    final PayComponent owner;
    /**
     * Activity instance
     */
    final Activity activity;
    /**
     * Param
     */
    final PayParams payParams;
    /**
     * String param
     */
    final String orderNo;
    /**
     * Call back
     */
    final KPPayCallBack callback;

    @Override
    public final void onParamsLoaded(String paramStr, String paramInfo) {
        // A null or empty notice skips the age lookup and pays at once. Otherwise the notice is
        // kept, to be shown if the player is under age.
        if (paramInfo == null || TextUtils.isEmpty(paramInfo)) {
            PayComponent.checkGoodsThenPay(owner, activity, payParams, orderNo, callback);
        } else {
            KPSuperSDK.getAddictionInfo(activity, new AddictInfoListener(this, paramInfo));
        }
    }
}
