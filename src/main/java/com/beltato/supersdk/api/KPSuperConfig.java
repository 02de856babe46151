package com.beltato.supersdk.api;

import android.content.Context;

import java.util.HashMap;

/**
 * 保存服务端下发的superSDK参数
 */
public class KPSuperConfig {
    private static KPSuperConfig instance;
    private HashMap<String, String> configMap = new HashMap<String, String>();

    public static KPSuperConfig getKPSuperConfig() {
        if (instance == null) {
            instance = new KPSuperConfig();
        }
        return instance;
    }

    public void setConfigMap(Context context, HashMap<String, String> configMap) {
        this.configMap = configMap;
    }
}
