package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.PrivilegeSetResult;

/**
 * 开启特权回调
 */
public interface EnableprivilegeCallBack {
    void onSuccess(PrivilegeSetResult result);
}
