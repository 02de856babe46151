package com.beltato.supersdk.callback;

/**
 * 登出回调
 */
public interface KPLogoutCallBack {
    void onLogout(boolean hasCallLogin);
}
