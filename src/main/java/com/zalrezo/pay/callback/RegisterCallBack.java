package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.RegisterResult;

/**
 * 注册回调
 */
public interface RegisterCallBack {
    void onRegisterSuccess(RegisterResult result);

    void onRegisterFailed();
}
