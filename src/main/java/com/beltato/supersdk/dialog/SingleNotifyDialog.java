package com.beltato.supersdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 单按钮提示框，关闭时通知dismissListener
 */
public class SingleNotifyDialog extends AlertDialog {

    public SingleNotifyDialog(Activity activity) {
        super(activity);
    }

    public SingleNotifyDialog setShowContent(String msg, boolean cancelable,
                                             DialogInterface.OnDismissListener dismissListener) {
        setMessage(msg);
        setCancelable(cancelable);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        setOnDismissListener(dismissListener);
        return this;
    }
}
