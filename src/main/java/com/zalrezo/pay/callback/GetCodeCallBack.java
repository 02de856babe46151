package com.zalrezo.pay.callback;

/**
 * 礼包码回调
 */
public interface GetCodeCallBack {
    void onRequestSuccess(String data, boolean isCheckCode);

    void onRequestFailure();
}
