/*
 * Entry dialog for binding: the user types either an email address or a phone number, and Next
 * sends an email code or an SMS depending on which check the text passes, showing a progress
 * dialog meanwhile. On creation it also asks BindGiftSwitchTask whether a binding gift is offered
 * and reveals the tip text only when one is. Results come back through handleEmailResult or
 * handleTelResult, which close the progress dialog and, on type 0, open the email or phone binding
 * dialog with whatever text is in the input field at that moment.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.control.BindGiftSwitchTask;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 
 * 详细说明：邮箱和手机绑定首页
 */
public final class BindHomeDialog extends BaseNothingDialog implements View.OnClickListener {
    private View contentView;
    private CustomText inputField;
    private TextView nextButton;
    private TextView nextStepButton;
    private View closeView;

    /**
     * Package-private gift tip; hidden until the switch request reports a gift.
     */
    TextView tipText;

    public BindHomeDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView(
                "pay_binding_layout");
        setContentView(contentView);
        inputField = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_binding_tel_or_email");
        nextButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_binding_next"));
        nextStepButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_fasten_next"));
        tipText = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "tv_beltato_bindtip"));
        closeView = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_btn_close");
        // Hidden by default, so nothing shows when the switch result is null or offers no gift.
        tipText.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        BindGiftSwitchTask task = new BindGiftSwitchTask(mContext);
        task.requestSwitch(new BindGiftSwitchTask.SwitchCallback() {
            @Override
            public void onSwitchResult(final BindGiftSwitchInfo info) {
                // Posting through tipText runs the view update on the UI thread, whichever thread
                // delivers the callback.
                tipText.post(new Runnable() {

                    @Override
                    public void run() {
                        // Shown when either gift amount is positive; for example, a phone gift of
                        // 0 and an email gift of 5 still shows the tip with the server's text.
                        if (null != info
                                && (info.getBindTelGift() > 0 || info.getBindEmailGift() > 0)) {
                            tipText.setVisibility(View.VISIBLE);
                            tipText.setText(info.getGiftTip());
                        }
                    }
                });
            }
        });
    }

    @Override
    public final void onClick(View view) {
        // 下一步
        if (view.getId() == nextButton.getId()) {
            // Email is checked first, so text passing both checks is treated as an email.
            String input = inputField.getText().toString();
            // 邮箱
            if (CheckUtil.checkEmailValid(input)) {
                AccountManager.getInstance().requestEmailCode(mContext, input, "BindingHomeDialog");
                DialogManager.getInstance().showProgressDialog("", mContext);
            }
            // 手机
            else if (CheckUtil.isPhoneNumberValid(input)) {
                // 验证电话号码
                if (!CheckUtil.isPhoneNumberValid(input)) {
                    ToastUtil.showToast(
                            ReflectResource.getInstance(mContext).getString("beltato_check_tel_valid"),
                            mContext);
                } else {
                    DialogManager.getInstance().showProgressDialog("", mContext);
                    AccountManager.getInstance().sendSms(mContext, input, 2, "BindingHomeDialog");
                }
            }
            else {
                // Text matching neither format only gets a toast; no request is sent and no
                // progress dialog opens.
                ToastUtil.showToast("请输入正确的手机号或邮箱", mContext);
            }
        } else {
            // Any other click, meaning the second next button or the close view, closes this
            // dialog.
            DialogManager.getInstance().closeBindingHomeDialog();
        }
    }

    /**
     * @param type 0 时进入邮箱绑定
     */
    public final void handleEmailResult(int type) {
        // The progress dialog is closed for every type, but only type 0 moves on to the next
        // dialog.
        DialogManager.getInstance().closeProgressDialog();
        switch (type) {
            case 0:
                // The address is read from the field when the result arrives rather than saved at
                // request time.
                String input = inputField.getText().toString();
                DialogManager.getInstance().showEmailBindingDialog(mContext, input);
                break;
        }
    }

    /**
     * @param type 0 时进入手机绑定
     */
    public final void handleTelResult(int type) {
        // As with email, the progress dialog closes for every type and the number is read from the
        // field at result time.
        DialogManager.getInstance().closeProgressDialog();
        switch (type) {
            case 0:
                String input = inputField.getText().toString();
                DialogManager.getInstance().showBindingTelDialog(mContext, input);
                break;
        }
    }
}
