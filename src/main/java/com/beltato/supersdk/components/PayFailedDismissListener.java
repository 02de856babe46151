package com.beltato.supersdk.components;

import android.content.DialogInterface;

/**
 * Reports a failed payment when the notice is dismissed
 */
final class PayFailedDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Constructor
     *
     * @param addictInfoListener parent listener
     */
    PayFailedDismissListener(AddictInfoListener addictInfoListener) {
        this.parent = addictInfoListener;
    }

    private AddictInfoListener parent;

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        // With a null callback, dismissing the notice reports nothing.
        if (parent.parent.callback != null) {
            parent.parent.callback.onPayFailed();
        }
    }
}
