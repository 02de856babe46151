package com.zalrezo.pay.callback;

/**
 * 授权回调
 */
public interface AuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
