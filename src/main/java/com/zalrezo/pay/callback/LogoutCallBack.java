package com.zalrezo.pay.callback;

/**
 * 注销、切换账号回调
 */
public interface LogoutCallBack {
    void onLogout();

    void onSwitch();
}
