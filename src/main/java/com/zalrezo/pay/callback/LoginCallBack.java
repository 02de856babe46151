package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.UserInfo;

/**
 * 登录回调
 */
public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
