package com.beltato.supersdk.manager;

import android.content.Context;

import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * superSDK更新包下载
 */
public final class SdkDownloadManager {

    private static SdkDownloadManager instance;

    private List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();

    public static SdkDownloadManager getInstance() {
        if (instance == null) {
            instance = new SdkDownloadManager();
        }
        return instance;
    }

    public final void addDownload(DownloadInfo info) {
        downloads.add(info);
    }

    public final void startDownload(Context context) {
        for (DownloadInfo info : downloads) {
            BaseDownloadOperate.addNewDownloadTask(context, info);
        }
    }

    public final List<DownloadInfo> getDownloads() {
        return downloads;
    }
}
