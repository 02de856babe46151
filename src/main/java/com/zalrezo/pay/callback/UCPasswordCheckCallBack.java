package com.zalrezo.pay.callback;

/**
 * 密码校验回调
 */
public interface UCPasswordCheckCallBack {
    void onCheckSuccess();

    void onCheckFailed(String msg);
}
