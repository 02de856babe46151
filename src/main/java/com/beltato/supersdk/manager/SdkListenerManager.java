package com.beltato.supersdk.manager;

import com.beltato.supersdk.callback.UpdataVersionCallBack;

/**
 * 保存版本更新回调
 */
public final class SdkListenerManager {

    private static SdkListenerManager instance;

    private UpdataVersionCallBack updateCallBack;

    public static SdkListenerManager getInstance() {
        if (instance == null) {
            instance = new SdkListenerManager();
        }
        return instance;
    }

    public final void setUpdateCallBack(UpdataVersionCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    public final UpdataVersionCallBack getUpdateCallBack() {
        return updateCallBack;
    }

    public final UpdataVersionCallBack getUpdateListener() {
        return updateCallBack;
    }
}
