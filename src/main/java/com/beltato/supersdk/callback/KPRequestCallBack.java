package com.beltato.supersdk.callback;

/**
 * 网络请求结果回调
 */
public interface KPRequestCallBack {
    void onSuccess(Object attach);

    void onFailure(Object attach);

    void onCancel(Object attach);
}
