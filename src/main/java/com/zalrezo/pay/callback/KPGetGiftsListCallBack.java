package com.zalrezo.pay.callback;

import java.util.ArrayList;

import com.zalrezo.pay.model.kpresponse.GiftInfo;

/**
 * 礼包列表回调
 */
public interface KPGetGiftsListCallBack {
    void onRequestSuccess(ArrayList<GiftInfo> gifts);

    void onRequestFailure();
}
