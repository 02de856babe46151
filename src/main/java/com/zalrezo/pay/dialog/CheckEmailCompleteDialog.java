/*
 * Prompt shown after an email check, whose Commit action depends on the purpose stored in the
 * current safe-flow info from UserUtil. For purposes 1 and 4 it registers a callback and then asks
 * AccountManager to verify the email; on success the callback opens the next dialog for that
 * purpose and closes this one, and on failure it shows a retry toast. For purposes 3 and 5 it logs
 * the user out instead, and any other purpose does nothing. Return and the back key both close the
 * dialog through DialogManager.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.CheckEmailChangeTelValidCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 邮箱验证完成提示
 */
public final class CheckEmailCompleteDialog extends BaseLoadDialog implements View.OnClickListener {
    private View contentView;
    private TextView returnButton;
    private TextView commitButton;
    private TextView titleText;



    public CheckEmailCompleteDialog(Context context) {
        super(context);
    }

    @Override
    public final View getContentView() {
        return null;
    }

    @Override
    public final void onClick(View v) {
        int buttonId = v.getId();
        // 返回按钮
        if (returnButton.getId() == buttonId) {
            DialogManager.getInstance().closeCheckEmaillFinishDialog();
        }
        // 提交按钮
        else if (commitButton.getId() == buttonId) {
            // Captured so the anonymous callback can reach this dialog's context after the click
            // handler has returned.
            final CheckEmailCompleteDialog dialog = this;
            // Registered before the verify request is sent, so it is in place when the result
            // comes back; it is set on every commit click, including purposes 3 and 5, which do
            // not verify here.
            CallBackRegistry.getInstance().setCheckEmailChangeTelValidCallBack(
                    new CheckEmailChangeTelValidCallBack() {

                        @Override
                        public void Success() {
                            // The purpose is read again when the result arrives, not captured at
                            // click time: 1 and 3 open the phone binding change dialog, 4 opens
                            // the send-email check dialog, and this dialog closes in every case.
                            switch (UserUtil.getSafeFlowInfo().getPurpose()) {
                                //手机号码绑定
                                case 1:
                                case 3:
                                    DialogManager.getInstance().showPhoneNumBindingAlterDialog(
                                            dialog.mContext);
                                    break;
                                case 4:
                                    DialogManager.getInstance().showSendEmaillCheckDialog(
                                            dialog.mContext);
                                    break;
                                default:
                                    break;
                            }
                            DialogManager.getInstance().closeCheckEmaillFinishDialog();
                        }

                        @Override
                        public void Failure() {
                            ToastUtil.showToast(
                                    ReflectResource.getInstance(dialog.mContext).getString(
                                            "beltato_check_failure_and_retry"),
                                    dialog.mContext);
                        }
                    });
            switch (UserUtil.getSafeFlowInfo().getPurpose()) {
                //手机号码绑定
                case 1:
                    // Purpose 1 maps to verification type 4 and purpose 4 to type 6.
                    AccountManager.getInstance().verifyEmail(mContext,4);

                    break;
                // Purpose 3 logs out before showing its toast, while purpose 5 shows the toast
                // first; both end logged out.
                case 3:
                    // 退出登录
                    logout();
                    ToastUtil.showToast("手机绑定完成后,请重新登录", mContext);
                    break;
                case 4:
                    AccountManager.getInstance().verifyEmail(mContext,6);

                    break;
                case 5:
                    ToastUtil.showToast("密码修改完成后，请重新登录", mContext);
                    logout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 退出操作
     */
    private void logout() {
        // Steps run in order: clear the saved login flag, remove floating views, drop the cached
        // login, notify the logout callback, finish all activities, close dialogs, then start
        // login again. An exception in any step skips the steps after it and is only logged.
        try {
            KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, false);
            FloatWindowManager.getInstance().removeAllViews();
            UserUtil.setLoginResult(null);
            // 通知登出回调
            if (CallBackRegistry.getInstance().getLogoutCallBack() != null) {
                CallBackRegistry.getInstance().getLogoutCallBack().onLogout();
            }
            ActivityStackManager.getInstance().finishAll();
            DialogManager.getInstance().closeAfterLanding();
            UserUtil.userlogin(mContext);
        } catch (Exception e) {
            LogUtil.d("", "关闭所有窗体出现异常：" + e.getMessage());
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView(
                "pay_check_emaill_complete_tips_layout");

        setContentView(contentView);

        commitButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_email_check_commit_tv");
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_return");
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_email_tips_tv");
        titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_title");
        titleText.setText(ReflectResource.getInstance(mContext).getString("check_tips_text"));
        returnButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    public final void showCommitButton() {
        // Only makes the commit button visible; nothing in this class hides it again.
        commitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed(){
        // After the default back handling, DialogManager is also told to close the dialog, the
        // same as the Return button.
        super.onBackPressed();
        DialogManager.getInstance().closeCheckEmaillFinishDialog();
    }

}
