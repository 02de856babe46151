package com.beltato.supersdk.pluginface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 插件（"plugin_app"）
 */
public interface PluginIApp {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
