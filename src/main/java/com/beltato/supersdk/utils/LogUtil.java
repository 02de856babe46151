/*
 * Routes log messages by level to FileUtil.writeCharToLogFile under the fixed tags dData, eData,
 * iData, wData and outData. The level methods skip null or empty text; out calls toString without
 * a check, so null throws; d(tag, msg) ignores its tag; debugOut discards its message.
 */
package com.beltato.supersdk.utils;

import android.text.TextUtils;

/**
 * 日志工具，写入日志文件
 *
 */
public class LogUtil {

    public final static String TAG = "KP_SDK_LOG";

    public static void d(String msg) {
        if(!TextUtils.isEmpty(msg))FileUtil.writeCharToLogFile("dData", msg);
    }

    public static void d(String tag, String msg) {
        if(!TextUtils.isEmpty(msg)) FileUtil.writeCharToLogFile("dData", msg);
    }

    public static void out(Object msg) {
        FileUtil.writeCharToLogFile("outData", msg.toString());
    }

    public static void debugOut(String msg) {
    }

    public static void e(String msg) {
        if(!TextUtils.isEmpty(msg)) FileUtil.writeCharToLogFile("eData", msg);
    }

    public static void i(String msg) {
        if(!TextUtils.isEmpty(msg)) FileUtil.writeCharToLogFile("iData", msg);
    }

    public static void w(String msg) {
        if(!TextUtils.isEmpty(msg)) FileUtil.writeCharToLogFile("wData", msg);
    }
}
