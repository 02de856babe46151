package com.zalrezo.pay.callback;

/**
 * 支付回调
 */
public interface PayCallBack {
    void onPaySuccess(String data);

    void onPayFailed();
}
