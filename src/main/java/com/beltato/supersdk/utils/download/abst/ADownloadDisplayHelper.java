package com.beltato.supersdk.utils.download.abst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.beltato.supersdk.utils.download.intf.IDownloadView;
import com.beltato.supersdk.utils.download.service.BaseDownloadInfo;
import com.beltato.supersdk.utils.download.service.DownloadService;

/**
 * 下载界面的显示处理: 收到下载服务的进度广播后按状态调用对应方法
 */
public abstract class ADownloadDisplayHelper<T> {
    protected IDownloadView<T> mDownloadView;
    private BroadcastReceiver mReceiver;

    public ADownloadDisplayHelper(IDownloadView<T> view) {
        this.mDownloadView = view;
    }

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadConnectDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadedDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadCancelingDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadNoneDisplay();

    public abstract void setDownloadInfo(T info);

    public abstract T getDownloadInfo();

    public void registerDownloadReceiver() {
        if (mReceiver != null) return;
        mReceiver = new BroadcastReceiver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseDownloadInfo info = DownloadService.getTask(intent.getStringExtra(DownloadService.EXTRA_IDENTIFICATION));
                T current = mDownloadView.getDownloadInfo();
                // only a task of the view's own kind can be matched against it
                if (info != null && current != null && current.getClass().isInstance(info)
                        && mDownloadView.checkDownloadState((T) info)) {
                    setDownloadInfo((T) info);
                    info.display(ADownloadDisplayHelper.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadService.ACTION_DOWNLOAD_STATE);
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterDownloadReceiver() {
        if (mReceiver == null) return;
        getContext().unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    private Context getContext() {
        return ((View) mDownloadView).getContext();
    }
}
