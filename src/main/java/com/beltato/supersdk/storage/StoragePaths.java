/*
 * Holds a public storageReady flag, initially false, and a static block that runs on first use of
 * the class. The block builds path strings under external storage and under the download cache
 * directory, each ending in the SDK folder and public subpath.
 */
package com.beltato.supersdk.storage;

import android.os.Environment;

import com.beltato.supersdk.api.KPSuperConstants;

import java.io.File;

/**
 * sd卡目录
 */
public final class StoragePaths {

    public static boolean storageReady = false;

    static {
        // apk 文件名
        new StringBuilder(String.valueOf(KPSuperConstants.GAME_NAME)).append(".apk");

        // 公共目录 (SD 卡)
        new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString()))
                .append(File.separator).append(KPSuperConstants.KP_FOLDER_PATH)
                .append(KPSuperConstants.KP_PUBLIC_PATH);

        // 公共目录 (缓存分区)
        new StringBuilder(String.valueOf(Environment.getDownloadCacheDirectory().toString()))
                .append(File.separator).append(KPSuperConstants.KP_FOLDER_PATH)
                .append(KPSuperConstants.KP_PUBLIC_PATH);

        // SD 卡未挂载时改用缓存分区
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // This branch is taken when the external storage state equals MEDIA_MOUNTED, meaning
            // the card is readable and writable.
            new StringBuilder(String.valueOf(Environment
                    .getExternalStorageDirectory().toString()))
                    .append(File.separator).append(KPSuperConstants.KP_FOLDER_PATH)
                    .append(KPSuperConstants.KP_PUBLIC_PATH);
        } else {
            // Any other state, such as removed or shared, falls back to the download cache
            // directory.
            new StringBuilder(String.valueOf(Environment
                    .getDownloadCacheDirectory().toString()))
                    .append(File.separator).append(KPSuperConstants.KP_FOLDER_PATH)
                    .append(KPSuperConstants.KP_PUBLIC_PATH);
        }
    }
}
