package com.beltato.supersdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 公告弹窗，不可关闭时没有按钮，返回键和点击外部也不能关闭
 */
public class NotifyDialog extends AlertDialog {

    public NotifyDialog(Context context) {
        super(context);
    }

    public void setShowContent(String title, String content, boolean canClose) {
        setTitle(title);
        setMessage(content);
        setCancelable(canClose);
        if (canClose) {
            setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        }
    }
}
