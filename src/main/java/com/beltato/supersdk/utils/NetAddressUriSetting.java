package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口地址表 (接口编号 -> 地址), 超级SDK与支付SDK共用同一文件
 */
public class NetAddressUriSetting {

    public static final String SettingFile = "KPNetAddressUri";

    private static NetAddressUriSetting INSTANCE = new NetAddressUriSetting();

    protected SharedPreferences mSettings;

    public static NetAddressUriSetting getInstance(Context context) {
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
}
