package com.zalrezo.pay.callback;

/**
 * 发送验证邮件回调
 */
public interface UCSendEmaillCallBack {
    void Success();
}
