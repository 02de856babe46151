package com.beltato.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.pluginface.PluginIApp;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.reyun.sdk.ReYunGame;

/**
 * 热云打点
 *
 */

public class PluginApp implements PluginIApp {
    /**
     * ReYun is initialized when the base context is attached, before onProxyCreate. The channel id
     * is fixed to "beltato".
     */
    @Override
    public void onProxyAttachBaseContext(Context base) {

        LogUtil.d("plugin_reyun", "onProxyAttachBaseContext");
        String APP_KEY = "YOUR_REYUN_APP_KEY";
        String CHANNEL_ID = "beltato";
        ReYunGame.initWithKeyAndChannelId(base, APP_KEY, CHANNEL_ID);

    }

    @Override
    public void onProxyCreate() {

        CLog.d("plugin_reyun", "onApplicationCreate");

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

        CLog.d("plugin_reyun", "onProxyConfigurationChanged");
    }
}
