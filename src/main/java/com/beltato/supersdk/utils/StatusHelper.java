package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 运行状态存储 (支付中标记, 补丁路径)
 */
public class StatusHelper {

    public static final String SettingFile = "KPStatusHelper";

    private static StatusHelper INSTANCE = new StatusHelper();

    protected SharedPreferences mSettings;

    public static StatusHelper getInstance(Context context) {
        if (context != null) {
            INSTANCE.mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
        }
        return INSTANCE;
    }

    public String loadKey(String key) {
        return mSettings == null ? "" : mSettings.getString(key, "");
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return mSettings == null ? defValue : mSettings.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        mSettings.edit().putBoolean(key, value).commit();
    }
}
