/*
 * Runs when the under-age notice closes: the game is told that the login failed, and the account
 * is then logged out.
 */
package com.beltato.supersdk.components;

import android.content.DialogInterface;

import com.beltato.supersdk.api.KPSuperSDK;

final class DismissCallback implements DialogInterface.OnDismissListener {

    private AddictionInfoListener addictionListener;

    DismissCallback(AddictionInfoListener addictionListener) {
        this.addictionListener = addictionListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        addictionListener.addictionCheck.loginVerify.callback.onLoginFailed();
        // The logout comes after the failure report, so the game sees the failure first.
        KPSuperSDK.logoutAccount();
    }
}
