package com.beltato.supersdk.callback;

/**
 * 版本更新回调
 */
public interface UpdataVersionCallBack {
    void onSuccess();

    void onFailure();

    void onCancel();
}
