/*
 * Shows the account's email on record and sends a verification email to it when the user commits.
 * The email-input row is hidden, so the address is only displayed, with a placeholder string when
 * the login result has no email. On commit, a UCSendEmaillCallBack is registered first; then the
 * safe-flow purpose picks the email type passed to AccountManager.sendEmail. On a successful send,
 * the callback shows a toast and opens the check-finished dialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCSendEmaillCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 描述:邮箱验证界面
 */
public final class EmailCheckDialog2 extends BaseLoadDialog implements View.OnClickListener {

	private View contentView;
	private TextView commitButton, returnButton, emailText, titleText;
	private LinearLayout emailInputLayout;

	/**
	 * 描述:邮箱验证界面
	 * @param context
	 */
	public EmailCheckDialog2(Context context) {
		super(context);
	}

	@Override
	public final void onClick(View v) {

		int id = v.getId();
		if (id == returnButton.getId()) {
			DialogManager.getInstance().closeEmailCheckDialog();
		} else if (id == commitButton.getId()) {
			// A final reference so the anonymous callback can reach this dialog's context after
			// onClick returns.
			final EmailCheckDialog2 dialog = this;
			CallBackRegistry.getInstance().setUcSendEmailCallBack(new UCSendEmaillCallBack() {

				@Override
				public final void Success() {
					ToastUtil.showToast(ReflectResource.getInstance(dialog.mContext)
							.getString("beltato_send_email_success"), dialog.mContext);
					DialogManager.getInstance().showCheckEmaillFinishDialog(dialog.mContext);
				}
			});
			// Purpose 4 sends email type 6 and purpose 5 sends type 3. Any other purpose sends
			// nothing, although the callback has already been registered.
			switch (UserUtil.getSafeFlowInfo().getPurpose()) {
			case 4:
				// The address is taken from the displayed text, not read again from the login
				// result.
				AccountManager.getInstance().sendEmail(mContext, 6, emailText.getText().toString());
				break;
			case 5:
				AccountManager.getInstance().sendEmail(mContext, 3, emailText.getText().toString());
				break;
			}
		}
	}

	@Override
	public final View getContentView() {
		return null;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_account_email_check_layout");
		setContentView(contentView);
		commitButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_email_check_commit_bt");
		emailInputLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_emaill_input_ly");
		returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_return");
		emailText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_emaill_view_tv");
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		// INVISIBLE hides the input row but keeps its space in the layout, unlike GONE.
		emailInputLayout.setVisibility(View.INVISIBLE);
		titleText.setText(ReflectResource.getInstance(mContext).getString("check_emaill_text"));
		commitButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		// An empty or null email shows the localized unknown-email text instead.
		if (TextUtils.isEmpty(UserUtil.getLoginResult().getEmail())) {
			emailText.setText(ReflectResource.getInstance(mContext).getString("beltato_unknow_email"));
		} else {
			emailText.setText(UserUtil.getLoginResult().getEmail());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeEmailCheckDialog();
	}
}
