package com.beltato.supersdk.callback;

/**
 * 防沉迷信息回调，age 为 -1 表示未知
 */
public interface KPGetAddictInfoListener {
    void onGetAddictInfo(int age);
}
