/*
 * Lazily created singleton that forwards a uid and token to one shared GiftReceiveController.
 */
package com.zalrezo.pay.manager;

import android.content.Context;

import com.zalrezo.pay.control.GiftReceiveController;

public final class ControlManager {

    private static ControlManager instance;

    private GiftReceiveController payController;

    public static ControlManager getInstance() {
        if (instance == null) {
            instance = new ControlManager();
        }
        return instance;
    }

    private ControlManager() {
    }

    public final void startPay(Context context, String uid, String token) {
        // The controller is built from the context of the first call only; contexts passed later
        // are not used.
        if (payController == null) {
            payController = new GiftReceiveController(context);
        }
        payController.receiveGift(uid, token);
    }

}
