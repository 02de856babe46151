/*
 * Decides from the age returned by the addiction lookup whether the pending payment goes ahead. A
 * value of -1, or an age of 18 or more, passes the stored request from the parent
 * AddictionVerifyHandler to PayComponent.checkGoodsThenPay. Any other value shows mInfo in a
 * dialog, and dismissing that dialog reports the payment as failed.
 */
package com.beltato.supersdk.components;

import android.content.DialogInterface;

import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.dialog.SingleNotifyDialog;

/**
 * Pays for adults and unknown ages, otherwise shows the notice
 */
final class AddictInfoListener implements KPGetAddictInfoListener {

    /**
     * Constructor
     *
     * @param addictionVerifyHandler parent handler
     * @param paramInfo notice shown to minors
     */
    AddictInfoListener(AddictionVerifyHandler addictionVerifyHandler, String paramInfo) {
        parent = addictionVerifyHandler;
        mInfo = paramInfo;
    }

    /**
     * Package-visible so that PayFailedDismissListener can reach the pay callback through it.
     */
    final AddictionVerifyHandler parent;
    private String mInfo;

    @Override
    public final void onGetAddictInfo(int paramInt) {
        // Checked before the age test because -1 is below 18; other values such as 0 or 17 get the
        // notice.
        if (paramInt == -1) {
            PayComponent.checkGoodsThenPay(parent.owner, parent.activity, parent.payParams, parent.orderNo, parent.callback);
        } else {
            if (paramInt >= 18) {
                PayComponent.checkGoodsThenPay(parent.owner, parent.activity, parent.payParams, parent.orderNo, parent.callback);
            } else {
                SingleNotifyDialog singleNotifyDialog = new SingleNotifyDialog(parent.activity);
                DialogInterface.OnDismissListener onDismissListener = new PayFailedDismissListener(this);
                singleNotifyDialog.setShowContent(mInfo, true, onDismissListener).show();
            }
        }
    }
}
