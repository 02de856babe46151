package com.beltato.supersdk.face;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

/**
 * 授权组件（"1"）
 */
public interface IAuth {
    void auth(Context context, KPAuthCallBack callBack);
}
