/*
 * A non-cancelable waiting dialog shown while a pay page loads; callers may make it cancelable
 * again.
 */
package com.beltato.supersdk.pay;

import android.content.Context;

import com.zalrezo.pay.base.BaseNothingDialog;

public final class PayWaitDialog extends BaseNothingDialog{

    public PayWaitDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
