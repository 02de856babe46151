package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.PrivilegeListSetResult;

/**
 * VIP设置数据回调
 */
public interface VipSetDataCallBack {
    void onRequestSuccess(PrivilegeListSetResult result);

    void onRequestFailed();
}
