/*
 * Collects the code sent to a new email address and submits it to rebind the account's email. The
 * constructor fixes the email, and setCheckType selects the tag passed to
 * AccountManager.rebindEmail. setCheckType must be called before the check button is pressed,
 * because onClick calls equals on it. An empty code is rejected with a toast and no request is
 * sent. The return button and back press both close through DialogManager.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 描述:邮箱验证码验证页面
 */
public final class EmailCodeValidDialog extends BaseLoadDialog implements View.OnClickListener {

	private View contentView;
	private CustomText codeInput;
	private TextView checkButton, returnButton, titleText;
	private String email;
	private String checkType;

	/**
	 * 描述:邮箱验证码验证页面
	 * @param context
	 * @param email
	 */
	public EmailCodeValidDialog(Context context, String email) {
		super(context);
		this.email = email;
	}

	public final void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_check_emaill_valid_layout");
		setContentView(contentView);
		codeInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_code_input_et");
		checkButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_code_check_bt");
		returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_return");
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		titleText.setText(ReflectResource.getInstance(mContext).getString("bind_email_text"));
		checkButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public final View getContentView() {
		return null;
	}

	@Override
	public final void onClick(View v) {

		int id = v.getId();
		if (id == checkButton.getId()) {
			// The code is trimmed, so input made only of spaces counts as empty and sends no
			// request.
			if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				ToastUtil.showToast(
						ReflectResource.getInstance(mContext).getString("beltato_checkcode_is_empty"), mContext);
				return;
			}
			// Only the exact string "UserRebindEmailByCode" is passed through unchanged; any other
			// type is sent as "EmailCodevalidDialog".
			if (checkType.equals("UserRebindEmailByCode")) {
				AccountManager.getInstance().rebindEmail(mContext, email, codeInput.getText().toString().trim(),
						"UserRebindEmailByCode");
			} else {
				AccountManager.getInstance().rebindEmail(mContext, email, codeInput.getText().toString().trim(),
						"EmailCodevalidDialog");
			}
		} else if (id == returnButton.getId()) {
			DialogManager.getInstance().closeEmailCodevalidDialog();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeEmailCodevalidDialog();
	}
}
