package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备及状态信息存储, 超级SDK与支付SDK共用同一文件
 */
public class KPAppSetting {

    public static final String SettingFile = "KPAppSetting";

    private static KPAppSetting INSTANCE = new KPAppSetting();

    protected SharedPreferences mSettings;

    public static KPAppSetting getInstance(Context context) {
        // context may be null: the store then keeps the last one it was given
        if (context != null) {
            INSTANCE.mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
        }
        return INSTANCE;
    }

    public String loadKey(String key) {
        return mSettings == null ? "" : mSettings.getString(key, "");
    }

    public void saveKey(String key, String value) {
        mSettings.edit().putString(key, value).commit();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return mSettings == null ? defValue : mSettings.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        mSettings.edit().putBoolean(key, value).commit();
    }

    public long loadLongKey(String key, long defValue) {
        return mSettings == null ? defValue : mSettings.getLong(key, defValue);
    }

    public void saveLongKey(String key, long value) {
        mSettings.edit().putLong(key, value).commit();
    }

    public void removeKey(String key) {
        mSettings.edit().remove(key).commit();
    }
}
