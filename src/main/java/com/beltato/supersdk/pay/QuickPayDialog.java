/*
 * Quit-confirmation dialog shown over the pay screens, with a cancel and a quit button. customShow
 * sets the shown flag and dismiss clears it, so owners can check isShown before opening another.
 * Cancel only closes it; quit closes it and then calls quitListener, which the owning dialog sets
 * so that it closes itself. The back key dismisses it the way cancel does.
 */
package com.beltato.supersdk.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public final class QuickPayDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener{

    private View contentView;
    /**
     * True from customShow until dismiss.
     */
    private boolean shown = false;
    /**
     * Set by the owner before showing; if it is null, quit only closes this dialog.
     */
    public QuitListener quitListener;
    
    @SuppressLint("ValidFragment")
    public QuickPayDialog(Context context) {
        super(context);
    }

    public final boolean isShown() {
        return shown;
    }

    @Override
    public final void customShow() {
    	shown = true;
        super.customShow();
    }

    @Override
    public final void dismiss() {
    	shown = false;
        super.dismiss();
    }
    @Override
    public final void initListener() {
        super.initListener();
        getDialog().setOnKeyListener(this);
        CancelClickListener cancelClickListener = new CancelClickListener(this);
        
		// Buttons are looked up in contentView, so onCreateView has to run first.
		ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_cancel").setOnClickListener(cancelClickListener );
        QuitClickListener quitClickListener = new QuitClickListener(this);
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_quit").setOnClickListener(quitClickListener );
    }
    @Override
    public final void onCancel(DialogInterface arg0) {
        super.onCancel(arg0);
    }
    @Override
    public final View onCreateView(LayoutInflater arg0, ViewGroup arg1,
            Bundle arg2) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("supersdk_pay_quick");
        return contentView;
    }

    @Override
    public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
        switch (arg2.getAction()){
        case KeyEvent.ACTION_UP:
            switch (arg2.getKeyCode()){
            case KeyEvent.KEYCODE_BACK:
                // Back closes only this confirmation; the screen behind stays open.
                dismiss();
                return true;
            default:
                break;
            }
            break;
        }
        return false;
    }

    @Override
    public final void removeListener() {
        getDialog().setOnKeyListener(null);
        super.removeListener();
    }

    public static interface QuitListener{
        public void onQuitConfirmed();
    }
}
