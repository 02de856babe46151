package com.zalrezo.pay.callback;

import java.util.List;

import com.zalrezo.pay.model.kpresponse.VipActInfo;

/**
 * VIP活动回调
 */
public interface KPVipActCallBack {
    void onRequestSuccess(List<VipActInfo> list);

    void onRequestFailure();
}
