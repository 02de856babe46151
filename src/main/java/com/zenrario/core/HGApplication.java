/*
 * Forwards process-level lifecycle events to the GameProxy singleton and installs a crash handler
 * once the base context is attached.
 */
package com.zenrario.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zalrezo.pay.base.CrashHandler;
import com.zenrario.sdk.GameProxy;

public class HGApplication extends Application
{
    @Override
    protected void attachBaseContext(Context base)
    {
        // 设置全局上下文
        GameProxy.getInstance().applictionAttachContext(base);

        // The proxy gets the raw base context before super runs; the crash handler is initialised
        // only after it, because it is handed this application.
        super.attachBaseContext(base);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    @Override
    public void onCreate()
    {
        // 监听生命周期
        GameProxy.getInstance().applicationCreate(this);

        // In each callback the proxy is notified before the framework's own handling runs.
        super.onCreate();
    }

    @Override
    public void onTerminate()
    {
        // 监听生命周期
        GameProxy.getInstance().applicateDestroy(this);

        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // 通知生命周期
        GameProxy.getInstance().applicateOnConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
    }

}
