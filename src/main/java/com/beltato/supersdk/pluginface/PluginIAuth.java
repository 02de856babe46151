package com.beltato.supersdk.pluginface;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

/**
 * 授权插件（"plugin_auth"）
 */
public interface PluginIAuth {
    void auth(Context context, KPAuthCallBack callBack);
}
