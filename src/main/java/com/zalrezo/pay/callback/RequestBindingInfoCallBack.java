package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

/**
 * 账号绑定信息回调
 */
public interface RequestBindingInfoCallBack {
    void onRequestSuccess(UCAccountBindingStatusResult result);

    void onRequetFailed();
}
