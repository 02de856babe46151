/*
 * Dialog for binding a phone number: it shows the number set by setTel and starts the code
 * countdown on creation. The user can resend the SMS or submit the number with the entered code,
 * both through AccountManager. The number is read back from the displayed text on every click and
 * revalidated each time, so what setTel wrote is what gets sent. setErrorVisible is the result
 * hook: true shows the error message, false hides it and stops the countdown. Close and back both
 * close this dialog through DialogManager, and back also reopens the binding home dialog.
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
 * 详细说明：绑定手机
 */
public final class BindTelDialog extends BaseNothingDialog implements View.OnClickListener {
    private View contentView;
    private TextView telText;
    private CustomText codeField;
    private TimeTextView getCodeView;
    private TextView bindButton;
    private TextView closeButton;
    private TextView messageText;
    private View backView;

    public BindTelDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape or portrait layout follows the global screen type; both layouts need every
        // widget name looked up below.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_binding_tel_land_layout");
        } else {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_binding_tel_port_layout");
        }

        setContentView(contentView);
        telText = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_fasten_tel_tv"));
        codeField = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_fasten_checkcode_ed");
        getCodeView = ((TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_pay_fasten_get_checkcode"));
        bindButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_fasten_bt"));
        closeButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_float_close"));
        messageText = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_fasten_email_message"));
        backView = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_btn_back");
        CheckUtil.inputFilterSpace(codeField);
        getCodeView.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The countdown begins at creation, without any click.
        getCodeView.beginRun();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // 获取验证码按钮点击
        if (id == getCodeView.getId()) {
            // The number comes from the view text, so an invalid number set through setTel only
            // produces a toast and no SMS is sent.
            String tel = telText.getText().toString();
            if (!CheckUtil.isPhoneNumberValid(tel)) {
                ToastUtil.showToast(
                        ReflectResource.getInstance(mContext).getString("beltato_check_tel_valid"),
                        mContext);
            } else {
                // The countdown restarts only after the number passes validation, just before the
                // SMS request.
                getCodeView.beginRun();
                AccountManager.getInstance().sendSms(mContext, tel, 2, "BindingTelDialog");
            }
        }
        // 绑定
        else if (id == bindButton.getId()) {
            String tel = telText.getText().toString();
            String code = codeField.getText().toString();
            // Checks run in order, phone number first and then empty code; only when both pass is
            // the progress dialog shown and bindTel called.
            if (!CheckUtil.isPhoneNumberValid(tel)) {
                ToastUtil.showToast(
                        ReflectResource.getInstance(mContext).getString("beltato_check_tel_valid"),
                        mContext);
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("验证码不能为空", mContext);
                return;
            } else {
                // This class never closes the progress dialog it opens here.
                DialogManager.getInstance().showProgressDialog("", mContext);
                AccountManager.getInstance().bindTel(mContext,tel,code,1);
            }
        }
        // 关闭
        else if (id == closeButton.getId()) {
            DialogManager.getInstance().closeBindingTelDialog();
        }
        // 返回
        else if (id == backView.getId()) {
            DialogManager.getInstance().closeBindingTelDialog();
            DialogManager.getInstance().showBindingHomeDialog(mContext);
        }

    }

    public final void setTel(String tel) {
        // Only the view keeps the number, and telText exists only after onCreate, so this must run
        // after the dialog is created.
        telText.setText(tel);
    }

    public final void setErrorVisible(boolean isVisible) {
        if (isVisible) {
            messageText.setVisibility(View.VISIBLE);
        } else {
            // Hiding the error also stops the countdown; showing it leaves the countdown running.
            messageText.setVisibility(View.GONE);
            getCodeView.stopRun();
        }
    }

}
