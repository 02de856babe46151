package com.beltato.supersdk.utils;

/**
 * 服务端下发的超级SDK参数
 */
public class SuperSDKParams {
    // 崩溃日志上报开关 (1002002)
    public static boolean SWITCH_CRASH_UPLOAD = false;
    // 登录防沉迷提示 (1002005)
    public static String ANTIADDICTION_LOGIN = "";
    // 支付防沉迷提示 (1002006)
    public static String ANTIADDICTION_PAY = "";
}
