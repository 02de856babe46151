package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.beltato.supersdk.model.UpLoadData;

/**
 * 记录最近一次上报的角色数据, 相同数据不重复上报
 */
public class UploadCacheUtils {

    private static final String SettingFile = "KPUploadCache";
    private static final String KEY_LAST_DATA = "last_upload_data";

    private static UploadCacheUtils INSTANCE = new UploadCacheUtils();

    private SharedPreferences mSettings;

    public static UploadCacheUtils getInstance(Context context) {
        INSTANCE.mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
        return INSTANCE;
    }

    /**
     * 与上次上报的数据相同时返回 true; 否则记下这份数据并返回 false
     */
    public boolean isUpdata(UpLoadData data) {
        String json = new Gson().toJson(data);
        if (json.equals(mSettings.getString(KEY_LAST_DATA, ""))) {
            return true;
        }
        mSettings.edit().putString(KEY_LAST_DATA, json).commit();
        return false;
    }
}
