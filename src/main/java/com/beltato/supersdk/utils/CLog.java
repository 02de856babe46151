package com.beltato.supersdk.utils;

import android.util.Log;

/**
 * 控制台日志
 */
public class CLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
