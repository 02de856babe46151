/*
 * Dialog for binding an email address: it shows the address given through setEmail and starts the
 * resend countdown as soon as it is created. The user can ask for a new code or submit one, and
 * both requests go to AccountManager tagged with the same source name. Results come back through
 * handleStatus, whose integer codes can show or hide the error message, stop the countdown, or
 * close the progress dialog and this dialog through DialogManager. The email field is shared
 * between setEmail and onClick, so setEmail must run after onCreate and before any click sends a
 * request.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 
 * 详细说明：邮箱绑定
 */
public final class BindEmailDialog extends BaseNothingDialog implements View.OnClickListener {
    private View contentView;
    private TextView messageText;
    private TextView emailText;
    private TimeTextView getCodeView;
    private CustomText codeField;
    private TextView bindButton;
    private TextView closeButton;
    private View backView;

    /**
     * Address to bind; null until setEmail runs, then passed unchanged to both the code request
     * and the rebind call.
     */
    private String email;

    public BindEmailDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the landscape or portrait layout from the global screen type; both layouts need
        // every widget name looked up below, or the casts and listener calls fail.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_bingding_email_land_layout");
        } else {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_bingding_email_port_layout");
        }
        setContentView(contentView);
        messageText = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_fasten_email_message"));
        emailText = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "pay_binding_email_tv"));
        closeButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "pay_binding_close"));
        getCodeView = ((TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "pay_binding_email_get_code_tv"));
        // Text the countdown view shows once its countdown ends.
        getCodeView.setLoadingOverText(ReflectResource.getInstance(mContext).getString(
                "re_get_email"));
        codeField = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "pay_binding_email_code_et");

        bindButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_binding_bt"));

        backView = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_btn_back");

        CheckUtil.inputFilterSpace(codeField);
        // The countdown starts at creation, before the user has clicked the code button.
        getCodeView.beginRun();
        bindButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's id is compared against the four registered views in turn, and only
        // the first match acts.
        int id = view.getId();
        // 获取验证码按钮点击
        if (id == getCodeView.getId()) {
            // The countdown restarts before the request is sent, whatever the request's outcome;
            // within this class only handleStatus(1) stops it.
            getCodeView.beginRun();
            AccountManager.getInstance().requestEmailCode(mContext, email, "BindingEmailDialog");
        }
        // 关闭
        else if (id == closeButton.getId()) {
            DialogManager.getInstance().closeEmailBindingDialog();
        }
        // 提交
        else if (id == bindButton.getId()) {
            String code = codeField.getText().toString();
            // 验证验证码是否为空
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("验证码不能为空", mContext);
                return;
            }
            // The progress dialog opened here stays up until handleStatus is called with 2 or 3,
            // the only branches in this class that close it.
            DialogManager.getInstance().showProgressDialog("", mContext);
            AccountManager.getInstance().rebindEmail(mContext, email, code, "BindingEmailDialog");
        }
        // 后退
        else if (id == backView.getId()) {
            // Back closes this dialog first and then opens the binding home dialog, so the home
            // dialog takes its place.
            DialogManager.getInstance().closeEmailBindingDialog();
            DialogManager.getInstance().showBindingHomeDialog(mContext);
        }
    }

    /**
     * @param type 0 显示提示，1 隐藏提示并停止倒计时，2 关闭进度框和对话框，3 关闭进度框
     */
    public final void handleStatus(int type) {
        // Examples: handleStatus(1) hides the message and stops the countdown, handleStatus(2)
        // closes both the progress dialog and this dialog, and any value outside 0 to 3 does
        // nothing.
        switch (type) {
            case 0:
                messageText.setVisibility(View.VISIBLE);
                break;
            case 1:
                messageText.setVisibility(View.GONE);
                getCodeView.stopRun();
                break;
            case 2:
                DialogManager.getInstance().closeProgressDialog();
                DialogManager.getInstance().closeEmailBindingDialog();
                break;
            case 3:
                DialogManager.getInstance().closeProgressDialog();
                break;
        }
    }

    public final void setEmail(String email) {
        // Must run after onCreate, because emailText is only assigned there; the stored value is
        // what later clicks send.
        this.email = email;
        emailText.setText(email);
    }
}
