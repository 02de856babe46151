package com.beltato.supersdk.utils.download.intf;

import com.beltato.supersdk.utils.download.BaseDownloadStateFactory;

/**
 * 显示某个下载任务状态的界面
 */
public interface IDownloadView<T> {
    /**
     * 广播中的任务是否是本界面显示的任务
     */
    boolean checkDownloadState(T info);

    BaseDownloadStateFactory.State getState();

    void setDownloadInfo(T info);

    T getDownloadInfo();

    void cancel();

    void pause();
}
