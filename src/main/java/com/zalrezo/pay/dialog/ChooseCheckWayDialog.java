/*
 * Lets the user choose how to verify the account, by phone or by email, and shows only the
 * channels the safe-flow info marks as bound. Each button opens the matching next dialog through
 * DialogManager, and every click then dismisses this dialog. Buttons are looked up by resource
 * name in onCreate, so onClick relies on onCreate having run.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 描述:选择验证方式
 */
public final class ChooseCheckWayDialog extends BaseLoadDialog implements View.OnClickListener {

	private View contentView;
	private TextView phoneButton, emailButton, returnButton, titleText;

	/**
	 * 描述:选择验证方式
	 * @param context
	 */
	public ChooseCheckWayDialog(Context context) {
		super(context);
	}

	/**
	 * Returns the view set in onCreate, so it is null before onCreate runs.
	 */
	@Override
	public final View getContentView() {
		return contentView;
	}

	@Override
	public final void onClick(View v) {

		int id = v.getId();
		if (id == phoneButton.getId()) {
			DialogManager.getInstance().showPhoneNumCheckDialog(mContext);
		} else if (id == emailButton.getId()) {
			DialogManager.getInstance().showEmailCheckDialog(mContext);
		} else if (id == returnButton.getId()) {
			DialogManager.getInstance().closeChooseCheckWayDialog();
		}
		// Runs after every click, including the return button, so this dialog is gone once the
		// next step has been opened.
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_choose_way2check_layout");
		setContentView(contentView);
		phoneButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_check_tel_bt");
		emailButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_check_email_bt");
		returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_return");
		phoneButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		// Both choices start hidden and are shown only when bound. With neither phone nor email
		// bound, only the return button is left.
		phoneButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
		if (UserUtil.getSafeFlowInfo().isBindPhone()) {
			phoneButton.setVisibility(View.VISIBLE);
		}
		if (UserUtil.getSafeFlowInfo().isBindEmaill()) {
			emailButton.setVisibility(View.VISIBLE);
		}
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		titleText.setText(ReflectResource.getInstance(mContext).getString("account_safe_text"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeChooseCheckWayDialog();
	}
}
