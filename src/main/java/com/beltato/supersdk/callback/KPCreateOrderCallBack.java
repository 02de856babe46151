package com.beltato.supersdk.callback;

/**
 * 创建订单回调
 */
public interface KPCreateOrderCallBack {
    void onCreateSuccess(String orderId, String orderTime, String deepattach);

    void onCreateFailed();
}
