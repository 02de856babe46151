/*
 * Starts an APK download through the system DownloadManager, using the shared
 * StoragePaths.storageReady flag as an in-progress guard so a repeated call only shows a toast.
 * The enqueued download id is saved as a string under DownLoadId in the DownLoadSp preferences.
 */
package com.beltato.supersdk.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.beltato.supersdk.storage.StoragePaths;

public class DownLoadUtil {

    /**
     * 下载apk
     *
     * @param download_url apk下载地址
     * @param name         下载的apk名字   调用系统方式下载
     */
    @SuppressLint("NewApi")
    public static void DownAndInstallAPK(Context context, String download_url, String name) {
        if (!StoragePaths.storageReady) {
            ToastUtil.showToast("开始下载,请注意顶部状态栏", context);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(download_url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setVisibleInDownloadsUi(true);
            // A null type places name plus the appended .apk suffix directly in the root of the
            // app's external files directory.
            request.setDestinationInExternalFilesDir(context, null, name + ".apk");
            long id = downloadManager.enqueue(request);
            // Set right after enqueue and never cleared in this method, so later calls show only
            // the already-downloading toast.
            StoragePaths.storageReady = true;
            context.getSharedPreferences("DownLoadSp",Context.MODE_PRIVATE).edit().putString("DownLoadId",id+"").commit();
        } else ToastUtil.showToast("已经在下载了", context);
    }
}
