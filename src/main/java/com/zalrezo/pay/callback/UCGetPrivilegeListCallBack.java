package com.zalrezo.pay.callback;

import java.util.List;

import com.zalrezo.pay.model.response.PrivilegeResult;

/**
 * 特权列表回调
 */
public interface UCGetPrivilegeListCallBack {
    void onRequestSuccess(List<PrivilegeResult> list);

    void onRequestFailure();
}
