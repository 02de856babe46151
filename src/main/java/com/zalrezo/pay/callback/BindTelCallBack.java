package com.zalrezo.pay.callback;

/**
 * 绑定手机回调
 */
public interface BindTelCallBack {
    void Success();

    void Failure();
}
