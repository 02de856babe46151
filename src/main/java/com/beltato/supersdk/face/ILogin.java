package com.beltato.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;

/**
 * 登录组件（"2"）
 */
public interface ILogin {
    void LoginDefault(Activity activity, KPLoginCallBack callBack);

    boolean isLogged(Context context);

    boolean isLogin();

    void logoutAccount();

    void registerLogoutCallBack(KPLogoutCallBack callBack);
}
