/*
 * Lets the user pick phone or email as the recovery route. Only the routes that the binding status
 * marks as valid are shown, and the chosen route is forwarded to DialogManager with the stored
 * selectType and binding status. setBindingStatus must be called before the view is created, since
 * onCreateView reads it. Closing, directly or through a permitted cancel, closes the check-home
 * dialog and falls back to phone login.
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
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class CheckMethodDialog extends BaseBlurDialog implements
		OnClickListener {

	private TextView closeButton;
	private TextView telButton;
	private TextView emailButton;
	private View contentView;
	/**
	 * Stays -1 unless setSelectType is called; its only use is being passed on to the next dialog.
	 */
	private int selectType = -1;
	private UCAccountBindingStatusResult bindingStatus;

	public CheckMethodDialog(Context context) {
		super(context);
	}

	public final void setBindingStatus(
			UCAccountBindingStatusResult bindingStatus) {
		this.bindingStatus = bindingStatus;
	}

	public final void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"pay_check_layout");
		telButton = (TextView) ReflectResource.getInstance(this.mContext)
				.getWidgetView(contentView, "beltato_check_tel_bt");
		emailButton = (TextView) ReflectResource.getInstance(this.mContext)
				.getWidgetView(contentView, "beltato_check_email_bt");
		closeButton = (TextView) ReflectResource.getInstance(this.mContext)
				.getWidgetView(contentView, "beltato_float_close");

		// A flag of 0 hides a route; when both flags are 0, only the close controls remain.
		if (bindingStatus.getValidTel() == 0) {
			telButton.setVisibility(View.GONE);
		}

		if (bindingStatus.getValidEmail() == 0) {
			emailButton.setVisibility(View.GONE);
		}
		// The dialog is cancelable only when the login-cancel flag is true.
		this.setCancelable(Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
				.booleanValue());
		return contentView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			// Cancel is funnelled into the close button, so it takes the same close-and-login
			// path.
			closeButton.performClick();
		}
	}

	@Override
	public final void initListener() {
		super.initListener();
		telButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		View btn_close = ReflectResource.getInstance(mContext).getWidgetView(
				this.contentView, "beltato_btn_close");
		// Both flags must be true for the extra close button to appear; its click calls
		// onCancel(null).
		if (Boolean.valueOf(PayConstants.KP_TT_LOGIN_CLOSE_BTN).booleanValue()
				&& Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
						.booleanValue()) {
			btn_close.setVisibility(View.VISIBLE);
			final CheckMethodDialog self = this;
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
		this.telButton.setOnClickListener(null);
		this.emailButton.setOnClickListener(null);
		this.closeButton.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		// Nothing here dismisses this dialog; the tel and email branches only ask DialogManager to
		// open the next dialog.
		if (id == this.telButton.getId()) {
			DialogManager.getInstance().showCheckTelDialog(mContext,
					selectType, bindingStatus);
		} else if (id == this.emailButton.getId()) {
			DialogManager.getInstance().showCheckEmailDialog(mContext,
					selectType, bindingStatus);
		} else if (id == this.closeButton.getId()) {
			// Closing goes through DialogManager's check-home entry rather than dismiss, and then
			// phone login starts.
			DialogManager.getInstance().closeCheckHomeDialog();
			UserUtil.userloginByTel(mContext);
		}
	}
}
