package com.telmerio.bdsdkplus;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Pay component ("3") of the baidu channel.
 */
public class BDPay implements IPay {

    @Override
    public void Pay(Activity activity, PayParams payParams, KPPayCallBack callBack) {
        BDSDKSDK.getInstance().Pay(activity, payParams, callBack);
    }
}
