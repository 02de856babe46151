package com.beltato.supersdk.callback;

/**
 * 授权回调
 */
public interface KPAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
