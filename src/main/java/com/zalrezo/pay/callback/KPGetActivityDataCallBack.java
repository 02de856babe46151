package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;

/**
 * 活动数据回调
 */
public interface KPGetActivityDataCallBack {
    void onRequestSuccess(ActivityPageInfo info);

    void onRequestFailure();
}
