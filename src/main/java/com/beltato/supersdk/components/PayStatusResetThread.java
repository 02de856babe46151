package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.utils.StatusHelper;

/**
 * Resets the pay interface status after a short delay
 */
final class PayStatusResetThread extends Thread {

    /**
     * Constructor
     *
     * @param paramContext Context
     */
    PayStatusResetThread(PayComponent paramPayComponent, Context paramContext) {
        context = paramContext;
    }

    /**
     * Current context
     */
    private Context context;

    @Override
    public final void run() {
        try {
            // Waits 3 s before clearing the flag; if the thread is interrupted during the wait,
            // the flag stays set.
            sleep(3000L);
            StatusHelper.getInstance(context).saveBooleanKey("pay_interface_status", false);
            return;
        } catch (InterruptedException exception) {
            return;
        }
    }
}
