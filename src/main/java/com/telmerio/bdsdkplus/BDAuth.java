package com.telmerio.bdsdkplus;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;

/**
 * Auth component ("1") of the baidu channel.
 */
public class BDAuth implements IAuth {

    @Override
    public void auth(Context context, KPAuthCallBack callBack) {
        BDSDKSDK.getInstance().auth(context, callBack);
    }
}
