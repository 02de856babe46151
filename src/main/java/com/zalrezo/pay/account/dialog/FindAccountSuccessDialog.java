/*
 * Confirms that a recovery email was sent and shows the address. The address must be passed to
 * setEmail before the view is created, because onCreateView copies it into usernameView only once.
 * Clicking the complete button, a TimeTextView, starts its countdown with beginRun and resends the
 * email through AccountManager. setLoading(false) lets outside code stop that countdown. Close
 * records a stat, closes the dialog through DialogManager and calls UserUtil.userloginByTel; when
 * KP_FLB_LOGIN_CANCEL is set, a cancel follows the same path.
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
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class FindAccountSuccessDialog extends BaseBlurDialog implements OnClickListener {

    private View contentView;

    private TextView closeView;

    private TextView usernameView;

    private String email;

    private TimeTextView completeButton;

    /**
     * Call before the view is created; later calls change the resend target but not the shown
     * label.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public FindAccountSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_find_account_success_layout");
        closeView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_float_close");
        usernameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_find_success_username");
        completeButton = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_find_success_complete_bt");
        usernameView.setText(email);
        completeButton.setLoadingOverText(ReflectResource.getInstance(mContext).getString("btn_relogin"));
        completeButton.setIsRefreshCanvas(false);
        setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // performClick runs the closeView branch of onClick, so cancelling closes this dialog and
        // restarts login.
        if (PayConstants.KP_FLB_LOGIN_CANCEL) {
            closeView.performClick();// 取消时按关闭处理
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        closeView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        final View btnClose = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_btn_close");
        // The extra close button is shown only when both flags are true, and it forwards to
        // onCancel.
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
        completeButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeView.getId()) {
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_FINDACC_RELOGIN);
            /** 返回找回账号--成功界面关闭，重新初始化登录 */
            DialogManager.getInstance().closeFindAccountSuccessDialog();
            UserUtil.userloginByTel(mContext);// 登录入口
        } else {
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_FINDACC_RESEND);
            /** 重新发送--此处不应该关闭界面 */
            completeButton.beginRun();// 开始倒计时计时器
            // Resends to the address given through setEmail, with no validation at this step.
            final String eml = email;
            AccountManager.getInstance().sendFindAccountEmail(mContext, eml);
        }
    }

    /**
     * Only false has an effect, stopping the countdown; true does nothing because the click itself
     * starts it.
     */
    public void setLoading(boolean loading) {
        if (loading == false) {
            completeButton.stopRun();
        }
    }
}
