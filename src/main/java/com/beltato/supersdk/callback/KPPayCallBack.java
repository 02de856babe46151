package com.beltato.supersdk.callback;

/**
 * 支付回调
 */
public interface KPPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
