/*
 * Handles the age returned by the lookup that AddictionCheckCallback starts: an age of -1, or 18
 * and above, lets the login through to the next callback, while any other age shows a notice whose
 * dismissal ends the login through DismissCallback.
 */
package com.beltato.supersdk.components;

import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.dialog.SingleNotifyDialog;

final class AddictionInfoListener implements KPGetAddictInfoListener {

    final AddictionCheckCallback addictionCheck;
    private String message;

    AddictionInfoListener(AddictionCheckCallback addictionCheck, String message) {
        this.addictionCheck = addictionCheck;
        this.message = message;
    }

    @Override
    public final void onGetAddictInfo(int age) {
        if (age == -1) {
            addictionCheck.loginVerify.callback.onLoginSuccess(addictionCheck.userInfo);
        } else {
            // Example: age 17 shows the dialog and the game gets no success call, while age 18
            // falls to the else branch and succeeds.
            if (age < 18) {
                SingleNotifyDialog dialog = new SingleNotifyDialog(addictionCheck.loginVerify.activity);
                dialog.setShowContent(message, true, new DismissCallback(this)).show();
            } else {
                addictionCheck.loginVerify.callback.onLoginSuccess(addictionCheck.userInfo);
            }
        }
    }
}
