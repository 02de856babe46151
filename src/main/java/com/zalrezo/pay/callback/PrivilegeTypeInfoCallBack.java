package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.VipPrivilegeTypeResult;

/**
 * VIP特权类型回调
 */
public interface PrivilegeTypeInfoCallBack {
    void onRequestSuccess(VipPrivilegeTypeResult result);

    void onRequestFailure();
}
