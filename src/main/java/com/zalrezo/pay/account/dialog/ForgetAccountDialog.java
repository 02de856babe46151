/*
 * Shows a forgotten-account notice whose only action is the close text view. Any click that
 * reaches onClick calls UserUtil.userlogin and nothing else, so the code here does not dismiss the
 * dialog. That includes a cancel when KP_FLB_LOGIN_CANCEL is set. The extra close button appears
 * only when KP_TT_LOGIN_CLOSE_BTN and KP_FLB_LOGIN_CANCEL are both true, and it forwards to
 * onCancel.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class ForgetAccountDialog extends BaseBlurDialog implements OnClickListener {

    private View contentView;

    private TextView closeView;

    public ForgetAccountDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_forget_account_layout");
        closeView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_float_close");
        // One flag controls both whether the dialog can be cancelled and whether onCancel reroutes
        // to close.
        setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (PayConstants.KP_FLB_LOGIN_CANCEL) {
            // performClick reaches onClick below, so cancelling starts login.
            closeView.performClick();// 取消时按关闭处理
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        closeView.setOnClickListener(this);
        final View btnClose = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_btn_close");
        if (PayConstants.KP_TT_LOGIN_CLOSE_BTN && PayConstants.KP_FLB_LOGIN_CANCEL) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onCancel(null);
                }
            });
        } else {
            btnClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeListener() {
        super.removeListener();
        closeView.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Ignores which view was clicked; closeView is the only view registered with this
        // listener.
        UserUtil.userlogin(mContext);
    }
}
