package com.beltato.supersdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.components.AuthComponent;
import com.beltato.supersdk.components.FloatViewComponent;
import com.beltato.supersdk.components.GameInfoComponent;
import com.beltato.supersdk.components.KPApp;
import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.components.OtherComponent;
import com.beltato.supersdk.components.PayComponent;
import com.beltato.supersdk.plugin.PluginAppDispatcher;
import com.beltato.supersdk.plugin.PluginAuthDispatcher;
import com.beltato.supersdk.plugin.PluginOtherDispatcher;
import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * superSDK初始化及参数管理。参数取自配置文件，游戏传入的kpConfigMap优先。
 */
public final class KPSuperSDKManager {

    private static KPSuperSDKManager instance;

    private HashMap<String, String> configMap = new HashMap<String, String>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static KPSuperSDKManager getInstance() {
        if (instance == null) {
            instance = new KPSuperSDKManager();
        }
        return instance;
    }

    /**
     * 在Application.attachBaseContext中调用：读取配置，初始化各组件及插件
     */
    public final void init(Context base) {
        ConfigManager.getInstance().init(base);
        AuthComponent.getInstance().init();
        LoginComponent.getInstance().init();
        PayComponent.getInstance().init();
        GameInfoComponent.getInstance().init();
        FloatViewComponent.getInstance().init();
        OtherComponent.getInstance().init();
        KPApp.getInstance().init();
        PluginAppDispatcher.getInstance().init();
        PluginAuthDispatcher.getInstance().init();
        PluginOtherDispatcher.getInstance().init();
    }

    /**
     * 保存SDK配置参数
     */
    public final void initActivityContext(Activity activity, HashMap<String, String> kpConfigMap) {
        if (kpConfigMap != null) {
            configMap.putAll(kpConfigMap);
        }
        KPSuperConstants.IMEI = TelephoneUtil.getIMEI(activity);
        if (KPSuperConstants.IMEI == null) {
            KPSuperConstants.IMEI = "NoImei";
        }
        KPSuperConstants.TAG = getAppKey();
        KPSuperConstants.TAG_ID = getSecretKey();
        KPSuperConstants.APPID = getAppId();
        KPSuperConstants.APP_VERSION = getAppVersion();
        KPSuperConstants.GAME_ID = getGameId();
        KPSuperConstants.GAME_NAME = getGameName();
        KPSuperConstants.PARAM = getOtherParam();
        KPSuperConstants.CHANNEL_KEY = getNextChannel();
    }

    public final void initResourceApk(Context context) throws FileNotFoundException {
        String kpresPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + KPSuperConstants.KP_RES_URI;
        ReflectResource.setKpResDexpath(kpresPath);
        ReflectResource.setKpResPackageName(KPSuperConstants.KP_RES_PACKAGE_NAME);
        ReflectResource.setSourceDebug(false);
        if (!new File(kpresPath).exists()) {
            FileUtil.assetFile2sd(context, KPSuperConstants.KP_RES_NAME, kpresPath);
        }
    }

    public final void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    private String getValue(String key) {
        if (configMap.containsKey(key)) {
            return configMap.get(key);
        }
        return ConfigManager.getInstance().getValue(key);
    }

    public final int getScreenType() {
        String screenType = getValue(KPSuperConstants.SCREEN_TYPE_KEY);
        return TextUtils.isEmpty(screenType) ? 0 : Integer.parseInt(screenType.trim());
    }

    public final boolean getFullScreen() {
        return Boolean.parseBoolean(getValue(KPSuperConstants.FULL_SCREEN_KEY));
    }

    public final boolean getSwitchAccount() {
        return Boolean.parseBoolean(getValue(KPSuperConstants.SWITCH_ACCOUNT_KEY));
    }

    public final String getAppId() {
        return getValue(KPSuperConstants.GAME_APPID_KEY);
    }

    public final String getAppKey() {
        return getValue(KPSuperConstants.GAME_APPKEY_KEY);
    }

    public final String getAppVersion() {
        return getValue(KPSuperConstants.GAME_APPVERSION_KEY);
    }

    public final String getGameId() {
        return getValue(KPSuperConstants.GAME_ID_KEY);
    }

    public final String getSecretKey() {
        return getValue(KPSuperConstants.GAME_SECRET_KEY);
    }

    /**
     * 深度渠道，没有配置时返回""
     */
    public final String getDeepChannel() {
        String channel = getValue(KPSuperConstants.DEEP_CHANNEL_KEY);
        return channel == null ? "" : channel;
    }

    public final String getNextChannel() {
        return getValue(KPSuperConstants.NEXT_CHANNEL_KEY);
    }

    /**
     * 游戏传入的其他参数，没有时返回""
     */
    public final String getOtherParam() {
        String param = getValue(KPSuperConstants.PARAM_KEY);
        return param == null ? "" : param;
    }

    public final String getGameName() {
        return getValue(KPSuperConstants.GAME_NAME_KEY);
    }
}
