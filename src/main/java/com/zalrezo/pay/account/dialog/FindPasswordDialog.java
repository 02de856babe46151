/*
 * Collects a new password twice and submits it with the account and code gathered by the previous
 * dialog, choosing the email or the phone reset call by dialogType. setDialogType, setAccount and
 * setCode must all be called before the complete button is pressed. dialogType is matched against
 * the strings "CheckEmailDialog" and "CheckTelDialog". Validation runs locally first, and each
 * failure shows a toast and sends nothing. Closing, by button or permitted cancel, goes through
 * DialogManager's change-password entry and falls back to phone login.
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
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class FindPasswordDialog extends BaseBlurDialog implements
		OnClickListener {

	private CustomText pwdEdit;
	private CustomText checkPwdEdit;
	private TextView closeButton;
	private TextView completeButton;
	private View contentView;
	/**
	 * "CheckEmailDialog" or "CheckTelDialog" selects a reset route; any other value makes complete
	 * do nothing after validation.
	 */
	private String dialogType;
	private String account;
	private String code;

	public final void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public FindPasswordDialog(Context context) {
		super(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"pay_find_edit_pwd_layout");
		closeButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_float_close");
		pwdEdit = (CustomText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_pay_findpwd_pwd_ed");
		checkPwdEdit = (CustomText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_pay_findpwd_pwd_check_ed");
		completeButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_complete_check_bt");
		// Both password fields get CheckUtil's space filter, so the two entries are filtered alike
		// before equals compares them.
		CheckUtil.inputFilterSpace(pwdEdit);
		CheckUtil.inputFilterSpace(checkPwdEdit);
		// The dialog is cancelable only when the login-cancel flag is true; onCancel then clicks
		// the close button.
		this.setCancelable(Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
				.booleanValue());
		return contentView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			closeButton.performClick();
		}
	}

	@Override
	public final void initListener() {
		super.initListener();
		closeButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);

		View btn_close = ReflectResource.getInstance(mContext).getWidgetView(
				this.contentView, "beltato_btn_close");
		// The extra close button shows only when both flags are true, and it calls onCancel(null).
		if (Boolean.valueOf(PayConstants.KP_TT_LOGIN_CLOSE_BTN).booleanValue()
				&& Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
						.booleanValue()) {
			btn_close.setVisibility(View.VISIBLE);
			final FindPasswordDialog self = this;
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
		closeButton.setOnClickListener(null);
		completeButton.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == closeButton.getId()) {
			DialogManager.getInstance().closeChangePasswdDialog();
			UserUtil.userloginByTel(mContext);
		} else if (id == completeButton.getId()) {
			String strPwd = pwdEdit.getText().toString();
			String strCheckPwd = checkPwdEdit.getText().toString();
			String account = this.account;
			String code = this.code;
			// Checks run in order: an empty first password, then a mismatch, then
			// CheckUtil.checkpwdValid on both entries; the first failure shows its toast. For
			// example, "abc123" and "abc124" stop at the mismatch check.
			if (TextUtils.isEmpty(strPwd)) {
				ToastUtil.showToast("密码不能为空", mContext);
			} else if (!strPwd.equals(strCheckPwd)) {
				ToastUtil.showToast("两次密码不一致，请重新输入", mContext);
			} else if (CheckUtil.checkpwdValid(strPwd)
					&& CheckUtil.checkpwdValid(strCheckPwd)) {
				// The email route also passes its tag; the phone route takes only the account,
				// code and password.
				if (this.dialogType.equals("CheckEmailDialog")) {
					AccountManager.getInstance().changePasswordByEmail(mContext, account,
							code, strPwd, "CheckEmailDialog");
				} else if (this.dialogType.equals("CheckTelDialog")) {
					AccountManager.getInstance().resetPasswordByTel(mContext, account,
							code, strPwd);
				}
			} else {
				// Reached when checkpwdValid rejects either entry; the toast states a length of 6
				// to 29 characters.
				ToastUtil.showToast("密码长度为6-29位", mContext);
			}
		}
	}

}
