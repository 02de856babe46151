package com.beltato.supersdk.face;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 组件（"7"）
 */
public interface IApp {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
