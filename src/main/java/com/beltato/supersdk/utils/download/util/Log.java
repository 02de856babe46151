package com.beltato.supersdk.utils.download.util;

/**
 * 下载模块日志
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
