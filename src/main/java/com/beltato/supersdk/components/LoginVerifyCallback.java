/*
 * First callback the login implementation calls. Cancel and failure pass straight on, while
 * success fetches parameters and hands the user to AddictionCheckCallback. The activity and next
 * callback are package-visible because AddictionCheckCallback, AddictionInfoListener and
 * DismissCallback read them.
 */
package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.control.FetchParamsControl;
import com.beltato.supersdk.model.UserInfo;

final class LoginVerifyCallback implements KPLoginCallBack {

    final Activity activity;

    final KPLoginCallBack callback;

    LoginVerifyCallback(LoginComponent component, Activity activity, KPLoginCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onLoginCanceled() {
        callback.onLoginCanceled();
    }

    @Override
    public final void onLoginFailed() {
        callback.onLoginFailed();
    }

    @Override
    public final void onLoginSuccess(UserInfo userInfo) {
        new FetchParamsControl(activity).fetchParams(new AddictionCheckCallback(this, userInfo));
    }
}
