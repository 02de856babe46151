package com.zalrezo.pay.callback;

/**
 * 修改密码回调
 */
public interface ModifyPwdCallBack {
    void Success();

    void Failuer();
}
