/*
 * Lazily created singleton that relays application hooks (attach base context, configuration
 * change, create) to the IApp that ComponentFactory returns for key "7". Before init, or if that
 * lookup gives null, each hook does nothing.
 */
package com.beltato.supersdk.components;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.face.IApp;
import com.beltato.supersdk.manager.ComponentFactory;

public class KPApp implements IApp {

    private IApp authComponent;
    private static KPApp instance;

    public static KPApp getInstance() {
        if (instance == null)
            instance = new KPApp();
        return instance;
    }

    public void init() {
        // The cast throws ClassCastException if the factory returns an object that is not an IApp.
        authComponent = (IApp) ComponentFactory.getInstance().getComponent("7");
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        if(authComponent != null)
            authComponent.onProxyAttachBaseContext(context);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {
        if(authComponent != null)
            authComponent.onProxyConfigurationChanged(configuration);
    }

    @Override
    public void onProxyCreate() {
        if(authComponent != null)
            authComponent.onProxyCreate();
    }
}
