package com.beltato.dkp;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Pay component ("3") of the beltato channel.
 */
public class DKPPay implements IPay {

    @Override
    public void Pay(Activity activity, PayParams payParams, KPPayCallBack callBack) {
        DKPSDK.getInstance().pay(activity, payParams, callBack);
    }
}
