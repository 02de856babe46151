/*
 * Keeps a single exit-confirmation dialog in a static field. getInstance creates it on first use
 * and returns the same object until the cancel button, the quit button or a released back key sets
 * instance to null, so the next call builds a new one. The title must be set before the view is
 * created; onCreateView writes it only when non-empty and otherwise leaves the layout's own title.
 * Quit dismisses and then notifies exitListener if one was assigned.
 */
package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 退出确认对话框（单例）
 */
@SuppressLint("ValidFragment")
public class QuickDialog extends BaseBlurDialog implements OnKeyListener {

    private View contentView;

    private String title = "";

    /**
     * Cleared only by the three handlers wired in initListener and onKey; a dialog closed any
     * other way stays cached.
     */
    private static QuickDialog instance = null;

    /**
     * While an instance is cached, the context passed on later calls is ignored.
     */
    public static QuickDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (QuickDialog.class) {
                instance = new QuickDialog(context);
            }
        }
        return instance;
    }

    @SuppressLint("ValidFragment")
    private QuickDialog(Context context) {
        super(context);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_pay_quick");
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(contentView, "kp_supersdk_quickbox_title");
            titleView.setText("" + title);
        }
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Sends back key events to onKey below.
        getDialog().setOnKeyListener(this);
        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_cancel")
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        customDismiss();
                        // Clearing after customDismiss makes the next getInstance build a new
                        // dialog instead of reshowing this one.
                        instance = null;
                    }
                });

        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_quit")
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        customDismiss();
                        if (exitListener != null) {
                            // Runs after the dialog is dismissed; without a listener, quit behaves
                            // like cancel.
                            exitListener.onExit();
                        }
                        instance = null;
                    }
                });
    }

    @Override
    public void customShow() {
        super.customShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // Only the release of back is acted on and reported consumed with true; the press and all
        // other keys return false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    customDismiss();
                    instance = null;
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Public and set directly by callers; it may stay null, which the quit handler checks.
     */
    public ExitListener exitListener;

    public interface ExitListener {
        void onExit();
    }
}
