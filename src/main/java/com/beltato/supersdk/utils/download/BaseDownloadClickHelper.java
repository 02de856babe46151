package com.beltato.supersdk.utils.download;

import com.beltato.supersdk.utils.download.intf.IDownloadView;

/**
 * 下载界面的点击处理: 按当前状态调用对应方法
 */
public abstract class BaseDownloadClickHelper<T> {
    protected IDownloadView<T> mDownloadView;
    protected T mDownloadInfo;

    public BaseDownloadClickHelper(IDownloadView<T> view) {
        this.mDownloadView = view;
    }

    public abstract void onDownloadPausedClick(T info);

    public abstract void onDownloadingClick(T info);

    public abstract void onDownloadWaitClick(T info);

    public abstract void onDownloadNewClick(T info);

    public abstract void onDownloadedClick(T info);

    public abstract void onDownloadFailedClick(T info);

    public abstract void onDownloadNoneClick(T info);

    public void setDownloadInfo(T info) {
        this.mDownloadInfo = info;
    }
}
