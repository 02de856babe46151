/*
 * Stands in for the game's auth callback while AuthTask runs. Failure passes straight through.
 * Success sets the auth check flag again, requests init parameters with the application context,
 * and then runs the loaded auth component against the game's original callback.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.control.AuthInitTask;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.LogUtil;

final class AuthCallbackWrapper implements KPAuthCallBack {

    private AuthComponent component;
    private Context context;
    private KPAuthCallBack callback;

    AuthCallbackWrapper(AuthComponent component, Context context, KPAuthCallBack originCallback) {
        this.component = component;
        this.context = context;
        callback = originCallback;
    }

    @Override
    public final void onAuthFailed() {
        LogUtil.d("", "superSDK->kp->have->nourl auth begin");
        callback.onAuthFailed();
    }

    @Override
    public final void onAuthSuccess() {
        LogUtil.d("", "superSDK->kp->have->urlS auth begin");
        CheckSDKUtils.setSuperCheckEnable("kpsuper_auth");
        new AuthInitTask(context.getApplicationContext()).requestParams();
        // The game's original callback is handed on, not this wrapper, so the component's result
        // reaches the game directly.
        component.auth.auth(context, callback);
    }
}
