/*
 * Asks for an email address to recover an account. onCreateView inflates the layout, filters
 * spaces from the input and sets cancelability from PayConstants.KP_FLB_LOGIN_CANCEL. Commit
 * validates the text; if it is valid, it shows a progress dialog and calls
 * AccountManager.sendFindAccountEmail. The outcome arrives later through onFindResult, which
 * closes the progress dialog and, on success, opens the success dialog with the stored address.
 * Close records a stat, closes this dialog through DialogManager and calls
 * UserUtil.userloginByTel.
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
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class FindAccountEmailDialog extends BaseBlurDialog implements OnClickListener {

    private View contentView;

    private TextView closeView;

    private TextView commitView;

    private CustomText emailInput;

    public FindAccountEmailDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_account_check_email_layout");
        closeView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_float_close");
        emailInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_check_email_ed");
        commitView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_check_email_commit");
        // Spaces are filtered at input time, so checkEmailValid never sees typed spaces.
        CheckUtil.inputFilterSpace(emailInput);
        // The same flag gates cancelability and the cancel-to-close reroute in onCancel, so the
        // two stay consistent.
        setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (PayConstants.KP_FLB_LOGIN_CANCEL) {
            // performClick runs onClick for closeView, so a cancel records the back stat, closes
            // this dialog and restarts login exactly like pressing close.
            closeView.performClick();// 取消时按关闭处理
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        closeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        final View btnClose = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_btn_close");
        // The extra close button shows only when both flags are true. It calls onCancel(null),
        // which with KP_FLB_LOGIN_CANCEL true ends in the close path.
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
        commitView.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeView.getId()) {
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_FINDACC_BACK);
            /** 返回找回账号--取邮箱界面关闭，重新初始化登录 */
            DialogManager.getInstance().closeFindAccountToEmailDialog();// 关闭界面
            UserUtil.userloginByTel(mContext);// 登录入口
        } else if (v.getId() == commitView.getId()) {
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_FINDACC_COMMIT);
            final String eml = emailInput.getText().toString();
            // Stored before validation, so email holds the last submitted text even when it fails
            // the check.
            this.email = eml;
            if (!CheckUtil.checkEmailValid(eml)) {
                ToastUtil.showToast("请输入正确的邮箱", mContext);
            } else {
                // The progress dialog stays up until onFindResult closes it.
                DialogManager.getInstance().showProgressDialog("", mContext);
                AccountManager.getInstance().sendFindAccountEmail(mContext, eml);
            }
        }
    }

    /**
     * Written on each commit click and read by onFindResult to hand the address to the success
     * dialog.
     */
    private String email;

    /**
     * The progress dialog is closed for both outcomes, but only ok moves on. On false this dialog
     * stays open for another attempt.
     */
    public void onFindResult(boolean ok) {
        DialogManager.getInstance().closeProgressDialog();
        if (ok) {// 如果恢复成功
            DialogManager.getInstance().showFindAccountSuccessDialog(mContext, email);
        }
    }
}
