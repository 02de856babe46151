package com.zalrezo.pay.constants;

import android.content.Context;

import java.io.File;

/**
 * 下载相关常量
 */
public class DownLoadConstants {

    /**
     * 下载文件的保存路径，与 GoodyBagLauncher.downloadApk 设置的保存目录一致
     */
    public static String getGameDownloadPath(Context context, String fileName) {
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator + fileName;
    }
}
