/*
 * Runs the phone branch of password recovery. It shows the bound number with its middle digits
 * masked, sends an SMS code to that number on request, and submits the typed code through
 * AccountManager.showBalance with the fixed value 12. loadTel must be called before the view is
 * created, because the masking reads tel there. setTitleVisible lets other code toggle the title
 * and, when hiding it, end the countdown. Closing shuts the dialog through DialogManager and falls
 * back to phone login.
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
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class CheckTelDialog extends BaseBlurDialog implements
		OnClickListener {

	private CustomText codeEdit;
	private TextView telValue;
	private TimeTextView getCodeButton;
	private TextView closeButton;
	private TextView titleView;
	private TextView commitButton;
	private View contentView;
	private String tel;

	public final void loadTel(UCAccountBindingStatusResult resultParam) {
		this.tel = resultParam.getTel();
	}

	public CheckTelDialog(Context context) {
		super(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"pay_check_tel_layout");
		telValue = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_tel_value");
		codeEdit = (CustomText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_checkcode_ed");
		getCodeButton = (TimeTextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_get_checkcode");
		commitButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_check_tel_commit");
		closeButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_float_close");
		titleView = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "pay_check_tel_title");
		// Mask the middle digits; fall back to the raw number if it is too short
		try {
			// For an 11-digit 12345678901 this gives 123****8901, and exactly 7 characters gives
			// the first three plus ****. A number shorter than 7 characters makes substring throw,
			// so the raw value is shown instead.
			telValue.setText(tel.substring(0, 3) + "****"
					+ tel.substring(7, tel.length()));
		} catch (Exception e) {
			telValue.setText(tel);
		}
		CheckUtil.inputFilterSpace(codeEdit);
		// Cancelling by Back or an outside touch is allowed only when the login-cancel flag is
		// true.
		this.setCancelable(Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
				.booleanValue());
		return contentView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			// Routing cancel through the close button gives the same DialogManager close and
			// phone-login fallback.
			closeButton.performClick();
		}
	}

	@Override
	public final void initListener() {
		super.initListener();
		getCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		View btn_close = ReflectResource.getInstance(this.mContext)
				.getWidgetView(this.contentView, "beltato_btn_close");
		// The extra close button appears only when both flags are true; it calls onCancel(null).
		if (Boolean.valueOf(PayConstants.KP_TT_LOGIN_CLOSE_BTN).booleanValue()
				&& Boolean.valueOf(PayConstants.KP_FLB_LOGIN_CANCEL)
						.booleanValue()) {
			btn_close.setVisibility(View.VISIBLE);
			final CheckTelDialog self = this;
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
		getCodeButton.setOnClickListener(null);
		commitButton.setOnClickListener(null);
		closeButton.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == getCodeButton.getId()) {
			String phone = this.tel;
			// The countdown starts before the SMS request goes out; setTitleVisible(false) is what
			// stops it.
			getCodeButton.beginRun();
			// The code is always sent to the bound number loaded by loadTel, never to typed input;
			// 3 is passed as given.
			AccountManager.getInstance().sendSms(this.mContext, phone, 3,
					"CheckTelDialog");
		} else if (id == commitButton.getId()) {
			String authCode = codeEdit.getText().toString();
			String phone = this.tel;
			// An empty code only shows a toast; nothing is sent.
			if (TextUtils.isEmpty(authCode)) {
				ToastUtil.showToast("验证码不能为空", mContext);
			} else {
				AccountManager.getInstance().showBalance(mContext, phone,
						authCode, 12);
			}
		} else if (id == closeButton.getId()) {
			DialogManager.getInstance().closeCheckTelDialog();
			UserUtil.userloginByTel(mContext);
		}
	}

	/**
	 * Hiding the title also stops the code countdown.
	 */
	public final void setTitleVisible(boolean paramBoolean) {
		if (paramBoolean) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
			getCodeButton.stopRun();
		}
	}

}
