/*
 * Holds the payment SDK's process-wide settings as static fields: fixed keys and codes as
 * constants, plus mutable values such as the app version, login account, channel and game
 * identifiers, which start null, empty or at a default and are read and written through the class
 * directly. All fields are set during class initialisation in declaration order. Fields built from
 * other fields, such as the crash path, the resource URI and the interface-address URL, take the
 * values their parts had at that moment and do not follow later changes to those parts.
 */
package com.zalrezo.pay.constants;

import com.zalrezo.pay.model.ScreenType;

public class PayConstants {

    public static String APP_VERSION;

    public static String PackageName;

    public static String LOGIN_ACCOUNT;

    public static final String LOGIN_CALLBACE_KEY = "login_callback_key";
    public static final String AUTH_CALLBACK_KEY = "auth_callback_key";
    public static final String REGISTER_CALLBACK_KEY = "register_callback_key";
    public static final String PAY_CALLBACK_KEY = "pay_callback_key";
    public static final String PAY_SETTING_KEY = "pay_setting_key";

    public static final String PAY_URL_KEY = "pay_url_key";
    /**
     * The two action origins are the values 1 and 2, written in hex.
     */
    public static final int ACTION_FROM_DIALOG = 0x001;
    public static final int ACTION_FROM_WINDOW = 0x002;

    /**
     * Pay type codes are not in declaration order and are not contiguous: card is 2, ONLIRECHARE
     * is 5, ALIPAY_CODE and WEIXIN_CODE are 6 and 7, and CMB is 9. Match a type by its constant,
     * not by its position here; these fields are also non-final, so they can be reassigned at
     * runtime.
     */
    public static int PAY_TYPE_ALIPAY = 1;
    public static int PAY_TYPE_CARDPAY = 2;
    public static int PAY_TYPE_WEIXIN = 3;
    public static int PAY_TYPE_COIN = 4;
    public static int PAY_TYPE_CMB = 9;
    public static int PAY_TYPE_ALIPAY_CODE = 6;
    public static int PAY_TYPE_WEIXIN_CODE = 7;
    public static int PAY_TYPE_ONLIRECHARE = 5;

    public static boolean IS_SHOW_TOAST = false;

    public static boolean ISACTIVE = true;

    public static String CHANNEL_KEY;

    public static final String DEVICE_TYPE_ANDROID = "android";
    public static final String DEVICE_TYPE_HHANDROID = "hhandroid";
    public static final String DEVICE_TYPE_HHIOS = "hhios";
    /**
     * Defaults to the plain android device type; the two hh constants above are the other values
     * this non-final field can hold.
     */
    public static String NET_DEVICE_TYPE = DEVICE_TYPE_ANDROID;
    public static String IMEI;

    /**
     * GAME_ID starts as an empty string, unlike OPEN_ID, GAME_NAME and PARAM, which stay null
     * until something assigns them.
     */
    public static String GAME_ID = "";

    public static String OPEN_ID;

    public static String GAME_NAME;
    public static String PARAM;

    public static String JAR_VERSION = "6.4.9";

    public static boolean IS_AUTO_LOGIN = false;

    /**
     * Defaults are landscape, full screen and account switching allowed.
     */
    public static int CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;
    public static boolean FULL_SCREEN = true;
    public static boolean SWITCH_ACCOUNT = true;

    public static String APPID = "1";
    private static final String IN_URL = "http://203.0.113.3:8082";
    private static final String OUT_URL = "http://sdk.geturl.paysdk.example";
    private static final String TAG_HIDDENPARAM = "KPPARAM.ini";

    private static final int CONFIG_TYPE_IN = 1;
    private static final int CONFIG_TYPE_OUT = 2;
    private static final int CONFIG_TYPE_XM = 3;

    private static final int configType = CONFIG_TYPE_OUT;

    /**
     * Runs once, while GET_NET_ADDRESS_URL is being initialised. It sets IS_SHOW_TOAST to false
     * again (the earlier initialiser already did, since initialisers run in order) and always
     * returns OUT_URL as the base.
     */
    private static final String getApi() {
        IS_SHOW_TOAST = false;
        return OUT_URL;
    }

    /**
     * Fixed when the class loads as getApi()'s base followed by the /api/GetInterfaceAddress path.
     */
    public static final String GET_NET_ADDRESS_URL = getApi() + "/api/GetInterfaceAddress";
    public static final String SDK_HELP_URL = "http://webapi.paysdk-web.example/api/OpenApi/GetSdkHelpList";

    public static final String URL_VOUCHERUSE = "http://sdk.paysdk.example/adnotice?id=6";

    public static final String KP_REYUN_TRACK_CHANNEL = "beltato_reyun_channel";
    public static final String KP_REYUN_TRACK_KEY = "beltato_reyun_key";

    /**
     * Phone binding is request code 1 and username binding is 0.
     */
    public static final int PHONE_BINDING_REQUEST = 0x0001;
    public static final int USERNAME_BINDING_REQUEST = 0x0000;

    /**
     * Preference file names and keys are non-final, so code that changes them must do so before
     * anything reads or writes preferences under the old names.
     */
    public static String SP_NAME = "kaopusdk_sp";
    public static String SP_NAME_TEL = "kaopusdk_sp_tel";
    public static String ACCOUNT_KEY = "account_key";
    public static String LAST_ACCOUNT_KEY = "last_account_key";
    public static String ACCOUNT_RESET_KEY = "account_reset_key";
    public static String LAST_ACCOUNT_TYPE_KEY = "last_account_tppe";

    /**
     * Values overlap across these groups: FROM_GIFT_DETEILS, FROM_TEL_CHECK and LOGIN_FROM_TEL are
     * all 1. A value only has meaning together with the group it came from.
     */
    public static final int FROM_GIFTCENTER = 0;
    public static final int FROM_VIPCENTER = 2;
    public static final int FROM_GIFT_DETEILS = 1;

    public static final int FROM_EDIT_PASSWORD = 3;

    public static final int FROM_TEL_CHECK = 1;
    public static final int FROM_EMAILL_CHECK = 2;

    public static final int FROM_EMAILL_BINGDING = 12;

    public static final String RES_MD5_VALUE = "168678B9D46B685C64586D18ED66E6C3";

    public static final int LOGIIN_FROM_CHECK_PASSWORD = 3;
    public static final int LOGIN_FROM_TEL = 1;
    public static final int LOGIN_FROM_NAME = 2;

    /**
     * These values are declared out of numeric order: the account dialog is 11, telephone is 12
     * and name is 13.
     */
    public static final int CHECK_FROM_FIND_ACCOUNT_DIALOG = 11;
    public static final int CHECK_FROM_FIND_PASSWD_NAME_DIALOG = 13;
    public static final int CHECK_FROM_FIND_PASSWD_TEL_DIALOG = 12;

    public static final int USER_CENTER_ADVERT_TYPE = 1;
    public static final int LOGIN_SUCCESS_ADVERT_TYPE = 2;

    public static final int ALL_DATA_TYPE = 0;
    public static final int VIP_DATA_TYPE = 1;
    public static final int COMMONT_DATA_TYPE = 2;
    public static final int SEARCH_DATA_TYPE = 3;

    public static String[] oauthkeys = {
            "OAUTH_KEY_PLACEHOLDER_1",
            "OAUTH_KEY_PLACEHOLDER_2",
            "OAUTH_KEY_PLACEHOLDER_3",
            "OAUTH_KEY_PLACEHOLDER_4"};

    public static String TAG;
    public static String TAG_ID;

    /**
     * KP_FOLDER_PATH is the root folder. Only KP_CRASH_PATH and KP_RES_URI include it; the other
     * paths below are relative names without it.
     */
    public static String KP_FOLDER_PATH = "KPSuperSDK/";

    public static String KP_CRASH_PATH = KP_FOLDER_PATH + "Crash/";
    public static String KP_LOG_PATH = "Log/";
    public static String KP_JUMP_AUTOLOGIN = "Signal/jump.signal";
    public static String KP_DOWNLOAD_PATH = "Download/";

    public static String KP_CHECK_PATH = "Check/";

    public static String KP_SCREEN_SHOT_PATH = "ScreenShort/";

    public static String KP_PUBLIC_PATH = "Public/";

    public static String KP_DB_PATH = "DataBase/";

    public static String KP_RES_PATH = "Resource/";
    public static String KP_RES_NAME = "KPResApk.apk";

    public static String KP_RN_RES_NAME = "KpRNData.zip";

    public static String ACCOUNT_TABLE_NAME = "account_table.xml";
    public static String KP_RES_PACKAGE_NAME = "com.beltato.res";
    /**
     * Worked value: "KPSuperSDK/" + "Resource/" + "KPResApk.apk" gives
     * "KPSuperSDK/Resource/KPResApk.apk". It is computed once at load, so reassigning any of its
     * three parts later leaves it unchanged.
     */
    public static String KP_RES_URI = KP_FOLDER_PATH + KP_RES_PATH + KP_RES_NAME;

    public static boolean KP_FLB_LOGIN_CANCEL = false;
    public static boolean KP_TIANTIAN_LAUNCHER = false;
    public static boolean KP_TT_SCREEN_AUTO = false;
    public static boolean KP_TT_LOGIN_CLOSE_BTN = false;
    public static boolean KP_MIXTURE = false;
}
