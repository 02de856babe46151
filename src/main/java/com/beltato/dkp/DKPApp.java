package com.beltato.dkp;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.face.IApp;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.main.BeltatoMainPay;

/**
 * Application component ("7") of the beltato channel: starts the pay SDK's tracking when the
 * application is created.
 */
public class DKPApp implements IApp {

    private Context context;

    @Override
    public void onProxyAttachBaseContext(Context base) {
        context = base;
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        CLog.d("dkp_app", "onProxyConfigurationChanged");
    }

    @Override
    public void onProxyCreate() {
        BeltatoMainPay.onApplicationCreate(context);
    }
}
