package com.beltato.supersdk.callback;

/**
 * 请求结果回调
 */
public interface RequestCallBack {
    void onSuccess(Object object);

    void onfailure(Object object);

    void onCancle(Object object);
}
