package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;

/**
 * Auth component ("1") of the beltato channel.
 */
public class DKPAuth implements IAuth {

    @Override
    public void auth(Context context, KPAuthCallBack callBack) {
        DKPSDK.getInstance().auth(context, callBack);
    }
}
