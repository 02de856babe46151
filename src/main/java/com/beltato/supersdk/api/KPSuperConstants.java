/*
 * Holds the SDK's shared settings in one place: fixed type codes and config-map key names, mutable
 * static fields that other code fills in at run time, and folder paths built from one another. The
 * server base address is picked once, at class load, by getApi() from configType. Derived strings
 * such as GET_NET_ADDRESS_URL, KP_CRASH_PATH, KP_RES_URI and KP_DOWNLOAD_DIR are joined only once,
 * when the class loads.
 */
package com.beltato.supersdk.api;

import android.os.Environment;

import java.io.File;

/**
 * 定义了sdk中的常量，
 */
public class KPSuperConstants {
    /**
     * TAG_ID, TAG and the other static fields with no initializer stay null until other code
     * assigns them.
     */
    public static String TAG_ID;
    public static String TAG;
    private static final String OUT_URL = "http://api.provider.example";
    private static final String XM_URL = "http://192.168.86.7:8082";
    private static final String IN_URL = "http://192.168.86.3:8082";
    /**
     * Chooses which base address getApi() returns. With 2 it matches CONFIG_TYPE_OUT, so OUT_URL
     * is used.
     */
    private static final int configType = 2;


    public static final String TYPE_LOGIN = "2";    //登陆类型
    public static final String TYPE_AUTH = "1";    //授权类型
    public static final String TYPE_PAY = "3";    //支付类型
    public static final String TYPE_GET_INFO = "4";    //获取信息类型
    public static final String TYPE_FLOATVIEW = "5";    //悬浮窗调用类型
    public static final String TYPE_APP = "7";    //app调用类型

    public static final String TYPE_PLUGIN_OTHER = "plugin_other";    //插件其他调用
    public static final String TYPE_PLUGIN_APP = "plugin_app";    //插件app调用
    public static final String TYPE_PLUGIN_AUTH = "plugin_auth";    //插件授权调用
    public static final String TYPE_OTHER = "6";    //其他类型
    public static String APP_VERSION;
    public static String JAR_VERSION = "3.0";

    public static String GAME_ID = "";
    public static String APPID = "1";

    public static String USER_TOKEN = "";
    public static String USER_OPENID = "";
    public static final String GAME_APPID_KEY = "AppId";
    public static final String GAME_APPKEY_KEY = "AppKey";
    public static final String GAME_APPVERSION_KEY = "AppVersion";
    public static final String GAME_SECRET_KEY = "SecretKey";
    public static final String GAME_NAME_KEY = "gameName";
    public static final String GAME_ID_KEY = "GameId";
    //横竖屏
    public static final String SCREEN_TYPE_KEY = "screenType";

    public static final String DEEP_CHANNEL_KEY = "KP_Channel";
    public static final String NEXT_CHANNEL_KEY = "ChannelKey";
    public static final String SWITCH_ACCOUNT_KEY = "swithAccount";
    public static final String FULL_SCREEN_KEY = "fullScreen";
    public static final String PARAM_KEY = "param";
    public static String PARAM;
    public static String GAME_NAME;
    public static String CHANNEL_KEY;
    public static String PACKAGE_NAME;
    public static String IMEI;
    public static String BUILD_VERSION = "1.0";
    /**
     * Mutable public arrays; any code holding the reference can change their elements.
     */
    public static String[] keys =
            {"YOUR_KEY_1", "YOUR_KEY_2",
                    "YOUR_KEY_3", "YOUR_KEY_4",
                    "YOUR_KEY_5", "YOUR_KEY_6",
                    "YOUR_KEY_7", "YOUR_KEY_8"};
    public static String[] oauthkeys =
            {"YOUR_OAUTH_KEY_1", "YOUR_OAUTH_KEY_2",
                    "YOUR_OAUTH_KEY_3", "YOUR_OAUTH_KEY_4",};

    public static String UC_KEY = "YOUR_UC_KEY";

    public static boolean HAVE_UPDATE = false;
    //获取接口地址的路径
    public static final String GET_NET_ADDRESS_URL = getApi() + "/api/GetInterfaceAddress";
    // SDK存放目录
    public static String KP_FOLDER_PATH = "KPSuperSDK/";
    /**
     * Joined once at class load, giving "KPSuperSDK/Crash/". A later change to KP_FOLDER_PATH does
     * not update this or the other derived paths.
     */
    public static String KP_CRASH_PATH = KP_FOLDER_PATH + "Crash/";
    public static String KP_LOG_PATH = "Log/";
    public static String KP_CHECK_PATH = "Check/";
    public static String KP_SCREEN_SHOT_PATH = "ScreenShort/";
    public static String KP_PUBLIC_PATH = "Public/";
    public static String KP_DB_PATH = "DataBase/";
    public static String KP_RES_PATH = "Resource/";
    public static String KP_UPDATA_PATH = "updata/";
    public static String KP_RES_NAME = "KPResApk.apk";
    /**
     * Becomes "KPSuperSDK/Resource/KPResApk.apk", a relative path with no storage root in front.
     */
    public static String KP_RES_URI = KP_FOLDER_PATH + KP_RES_PATH + KP_RES_NAME;
    /**
     * Computed once from the external storage root, giving that root plus "/KPSuperSDK/updata/".
     */
    public static String KP_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString()
            + File.separator + KP_FOLDER_PATH + KP_UPDATA_PATH;
    public static String KP_RES_PACKAGE_NAME = "com.beltato.res";
    private static final int CONFIG_TYPE_IN = 1;
    private static final int CONFIG_TYPE_OUT = 2;
    private static final int CONFIG_TYPE_XM = 3;

    /**
     * Pairs each plugin task kind with an int code. Share is 1 and other is 0; shareGame passes
     * KP_PLUGIN_SHARE to the plugin dispatcher.
     */
    public static enum KPPluginType {
        KP_PLUGIN_SHARE(1), KP_PLUGIN_OTHER(0);

        private int value;

        KPPluginType(int value) {
            this.value = value;

        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Maps configType to a base address: 1 is IN_URL, 2 is OUT_URL, 3 is XM_URL.
     */
    private static final String getApi() {
        switch (configType) {
            case CONFIG_TYPE_IN:
                //更换本地IP
                return IN_URL;
            case CONFIG_TYPE_OUT:
                return OUT_URL;
            case CONFIG_TYPE_XM:
                return XM_URL;
        }
        // Any other configType value falls through to an empty base, so GET_NET_ADDRESS_URL would
        // be just the relative path.
        return "";
    }
}
