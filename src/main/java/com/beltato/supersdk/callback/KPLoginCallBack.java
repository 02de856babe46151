package com.beltato.supersdk.callback;

import com.beltato.supersdk.model.UserInfo;

/**
 * 登录回调
 */
public interface KPLoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
