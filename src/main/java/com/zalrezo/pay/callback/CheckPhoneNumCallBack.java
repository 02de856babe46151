package com.zalrezo.pay.callback;

/**
 * 手机验证码校验回调
 */
public interface CheckPhoneNumCallBack {
    void checkSuccess();

    void checkFailure();
}
