/*
 * Runs the email branch of password recovery. The user requests a code for the bound address and
 * types it, and submitting asks AccountManager to verify it under the tag "CheckEmailDialog".
 * Results come back through handleState, which on success hands the email and the typed code to
 * the change-password dialog. loadEmail must be called before the view is created, because
 * onCreateView copies the email into its label then. Closing, by button or by cancel when the
 * login-cancel flag allows it, shuts the dialog through DialogManager and falls back to phone
 * login.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class CheckEmailDialog extends BaseBlurDialog implements
		OnClickListener {

	private CustomText codeEdit;
	private TextView emailValue;
	private TimeTextView sendCodeButton;
	private TextView msgView;
	private TextView closeButton;
	private TextView submitButton;
	private View contentView;
	private String email;
	/**
	 * Set on each submit and read later by handleState(2), so it holds the code that was actually
	 * sent for verification.
	 */
	private String code;

	public final void loadEmail(UCAccountBindingStatusResult resultParam) {
		this.email = resultParam.getEmail();
	}

	public CheckEmailDialog(Context context) {
		super(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"pay_check_email_layout");
		codeEdit = (CustomText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_email_code_et");
		emailValue = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_email_value");
		sendCodeButton = (TimeTextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_email_commit");
		sendCodeButton.setLoadingOverText(ReflectResource.getInstance(mContext)
				.getString("re_get_email"));
		msgView = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_email_msg");
		closeButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_float_close");
		submitButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_email_find");
		emailValue.setText(email);
		// Back and outside touches cancel the dialog only when the login-cancel flag is true.
		this.setCancelable(Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
				.booleanValue());
		return contentView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			// Reuses the close button's click path, so cancelling also closes the dialog through
			// DialogManager and starts phone login.
			closeButton.performClick();
		}
	}

	@Override
	public final void initListener() {
		super.initListener();
		sendCodeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		View btn_close = ReflectResource.getInstance(mContext).getWidgetView(
				this.contentView, "beltato_btn_close");
		// The extra close button is shown only when both the close-button flag and the
		// login-cancel flag are true; its click goes through onCancel.
		if (Boolean.valueOf(PayConstants.KP_TT_LOGIN_CLOSE_BTN).booleanValue()
				&& Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
						.booleanValue()) {
			btn_close.setVisibility(View.VISIBLE);
			final CheckEmailDialog self = this;
			btn_close.setOnClickListener(new OnClickListener() {
				public final void onClick(View paramAnonymousView) {
					self.onCancel(null);
				}
			});
		} else {
			btn_close.setVisibility(View.GONE);
		}
	}

	@Override
	public final void removeListener() {
		super.removeListener();
		sendCodeButton.setOnClickListener(null);
		closeButton.setOnClickListener(null);
		submitButton.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == sendCodeButton.getId()) {
			// The countdown starts before the request is made; handleState(1) stops it.
			sendCodeButton.beginRun();
			AccountManager.getInstance().requestEmailCode(mContext,
					email,
					"CheckEmailDialog");
		} else if (id == closeButton.getId()) {
			DialogManager.getInstance().closeCheckEmailDialog();
			UserUtil.userloginByTel(mContext);
		} else if (id == submitButton.getId()) {
			code = codeEdit.getText().toString();
			// An empty code is rejected locally with a toast, and no request is sent.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast("验证码不能为空",
						mContext);
			} else {
				// The progress dialog stays open until handleState(2) or handleState(3) closes it.
				DialogManager.getInstance().showProgressDialog("",
						mContext);
				AccountManager.getInstance().verifyEmailCode(mContext, email,
						code, "CheckEmailDialog");
			}
		}
	}

	/**
	 * Maps request outcomes to the UI. State 0 shows the message view; 1 hides it and stops the
	 * countdown; 2 closes progress and opens the change-password dialog with the email and code; 3
	 * only closes progress. Other values do nothing.
	 */
	public final void handleState(int state) {
		switch (state) {
		case 0:
			msgView.setVisibility(View.VISIBLE);
			break;

		case 1:
			msgView.setVisibility(View.GONE);
			sendCodeButton.stopRun();
			break;

		case 2:
			DialogManager.getInstance().closeProgressDialog();
			DialogManager.getInstance().showChangePasswdDialog(mContext,
					email, code, "CheckEmailDialog");
			break;

		case 3:
			DialogManager.getInstance().closeProgressDialog();
			break;
		}
	}

}
