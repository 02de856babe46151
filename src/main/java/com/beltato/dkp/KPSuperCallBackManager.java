package com.beltato.dkp;

import com.beltato.supersdk.callback.KPLogoutCallBack;

/**
 * Keeps the logout callback the game registered through KPSuperSDK.registerLogoutCallBack.
 */
public class KPSuperCallBackManager {
    private static KPSuperCallBackManager instance;
    private KPLogoutCallBack kpLogoutCallBack;

    public static KPSuperCallBackManager getIncetance() {
        if (instance == null) {
            instance = new KPSuperCallBackManager();
        }
        return instance;
    }

    public KPLogoutCallBack getKPLogoutCallBack() {
        return kpLogoutCallBack;
    }

    public void setKPLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
        this.kpLogoutCallBack = kpLogoutCallBack;
    }
}
