package com.beltato.supersdk.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.LogUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的superSDK配置文件KPSuperSDK.ini。KP_Channel 指定深度渠道（manifest的meta-data KP_Channel 优先），
 * 其余配置（SDK参数、组件类名、插件类名）以"渠道名."为前缀。
 */
public final class ConfigManager {

    private static final String CONFIG_FILE = "KPSuperSDK.ini";

    private static ConfigManager instance;

    private Context mContext;

    private Properties properties = new Properties();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * 在Application.attachBaseContext中调用，此时只能使用base context
     */
    public final void init(Context base) {
        mContext = base;
        loadConfig();
    }

    public static void loadConfig() {
        ConfigManager manager = getInstance();
        if (manager.mContext == null) {
            return;
        }
        Properties properties = new Properties();
        try {
            InputStream in = manager.mContext.getResources().getAssets().open(CONFIG_FILE);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            // 渠道包可在manifest的meta-data中用KP_Channel指定深度渠道，代替配置文件中的默认渠道
            Bundle metaData = manager.mContext.getPackageManager().getApplicationInfo(
                    manager.mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = metaData == null ? null : metaData.getString(KPSuperConstants.DEEP_CHANNEL_KEY);
            if (channel != null) {
                properties.setProperty(KPSuperConstants.DEEP_CHANNEL_KEY, channel);
            }
        } catch (Exception e) {
            LogUtil.e("读取" + CONFIG_FILE + "出错:" + e.getMessage());
        }
        manager.properties = properties;
    }

    /**
     * 取当前深度渠道下的配置值，没有时返回null
     */
    public final String getValue(String key) {
        String channel = properties.getProperty(KPSuperConstants.DEEP_CHANNEL_KEY, "");
        if (KPSuperConstants.DEEP_CHANNEL_KEY.equals(key)) {
            return channel;
        }
        return properties.getProperty(channel + "." + key);
    }
}
