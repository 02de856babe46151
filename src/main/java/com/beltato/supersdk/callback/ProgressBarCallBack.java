package com.beltato.supersdk.callback;

/**
 * 下载进度回调
 */
public interface ProgressBarCallBack {
    void forward(int percent);
}
