package com.zalrezo.pay.callback;

/**
 * 邮箱有效性验证回调
 */
public interface CheckEmailChangeTelValidCallBack {
    void Success();

    void Failure();
}
