package com.beltato.supersdk.callback;

/**
 * 登录校验网址回调
 */
public interface KPGetCheckUrlCallBack {
    void onGetCheckUrlSuccess(String url);

    void onGetCheckUrlFailed();
}
