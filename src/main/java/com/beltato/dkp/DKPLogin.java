package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.face.ILogin;

/**
 * Login component ("2") of the beltato channel. Keeps the login activity for logoutAccount.
 */
public class DKPLogin implements ILogin {

    private Activity activity;

    @Override
    public void LoginDefault(Activity activity, KPLoginCallBack callBack) {
        this.activity = activity;
        DKPSDK.getInstance().login(activity, callBack);
    }

    @Override
    public boolean isLogged(Context context) {
        return DKPSDK.getInstance().isLogged(context);
    }

    @Override
    public boolean isLogin() {
        return DKPSDK.getInstance().isLogin();
    }

    @Override
    public void logoutAccount() {
        DKPSDK.getInstance().logoutAccount(activity);
    }

    @Override
    public void registerLogoutCallBack(KPLogoutCallBack callBack) {
        DKPSDK.getInstance().registerLogoutCallBack(callBack);
    }
}
