package com.telmerio.bdsdkplus;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.face.ILogin;

/**
 * Login component ("2") of the baidu channel.
 */
public class BDLogin implements ILogin {

    @Override
    public void LoginDefault(Activity activity, KPLoginCallBack callBack) {
        BDSDKSDK.getInstance().Login(activity, callBack);
    }

    @Override
    public boolean isLogged(Context context) {
        return BDSDKSDK.getInstance().isLogin();
    }

    @Override
    public boolean isLogin() {
        return BDSDKSDK.getInstance().isLogin();
    }

    @Override
    public void logoutAccount() {
        BDSDKSDK.getInstance().logoutAccount();
    }

    @Override
    public void registerLogoutCallBack(KPLogoutCallBack callBack) {
        BDSDKSDK.getInstance().registerLogoutCallBack(callBack);
    }
}
