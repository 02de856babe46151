/*
 * Links a successful login to an optional age check once parameters are fetched: a non-empty first
 * value starts the check through AddictionInfoListener, and a null or empty one reports the stored
 * user as logged in right away.
 */
package com.beltato.supersdk.components;

import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.control.FetchParamsControl;
import com.beltato.supersdk.model.UserInfo;

final class AddictionCheckCallback implements FetchParamsControl.ParamsCallback {

    final LoginVerifyCallback loginVerify;
    final UserInfo userInfo;

    AddictionCheckCallback(LoginVerifyCallback originCallback, UserInfo userInfo) {
        loginVerify = originCallback;
        this.userInfo = userInfo;
    }

    @Override
    public final void onParamsLoaded(String addictionISV, String s1) {
        // The same value is later shown as the text of the under-age notice.
        if (addictionISV != null && !TextUtils.isEmpty(addictionISV)) {
            KPSuperSDK.getAddictionInfo(loginVerify.activity, new AddictionInfoListener(this, addictionISV));
        } else {
            loginVerify.callback.onLoginSuccess(userInfo);
        }
    }
}
