/*
 * Lazily created singleton that holds the auth implementation from ComponentFactory (key "1") and
 * runs an SDK-level auth before handing over to it. init must run first; until then auth stays
 * null and auth(...) only logs. An AuthCallbackWrapper is registered with CallbackManager, and
 * AuthTask is then started; the wrapper's success path calls the implementation.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.control.AuthTask;
import com.beltato.supersdk.face.IAuth;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.LogUtil;

import java.io.FileNotFoundException;

public final class AuthComponent {

    private static AuthComponent instance;

    /**
     * Package-visible so that AuthCallbackWrapper can call the implementation after the SDK auth
     * succeeds.
     */
    IAuth auth;

    public static AuthComponent getInstance() {
        if (instance == null)
            instance = new AuthComponent();
        return instance;
    }

    public final void init() {
       auth = (IAuth) ComponentFactory.getInstance().getComponent("1");
    }

    public final void auth(Context context, KPAuthCallBack callBack) {
        LogUtil.d("", "superSDK->kp auth begin");
        if(auth != null) {
            LogUtil.d("", "superSDK->kp->have auth begin");
            CheckSDKUtils.setSuperCheckEnable("kpsuper_auth");
            AuthCallbackWrapper authCallbackWrapper = new AuthCallbackWrapper(this, context, callBack);
            try {
                // If loading the resource APK throws FileNotFoundException, the auth still carries
                // on.
                KPSuperSDKManager.getInstance().initResourceApk(context);
            } catch (FileNotFoundException unused) {

            }
            CallbackManager.getInstance().setAuthCallBack(authCallbackWrapper);
            ConfigManager.getInstance();
            new AuthTask(context).startAuth();
        }
    }

}
