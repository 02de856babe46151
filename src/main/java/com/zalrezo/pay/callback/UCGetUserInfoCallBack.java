package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCUserInfoResult;

/**
 * 获取用户中心信息回调
 */
public interface UCGetUserInfoCallBack {
    void onRequestSuccess(UCUserInfoResult result);

    void onRequestFailure();
}
