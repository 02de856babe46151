/*
 * Registers an account from a password alone, passing no account or phone to
 * AccountManager.register. A captcha row stays as laid out until updateCaptcha receives state 3;
 * that shows the row and draws the captcha characters in a CheckView, which also acts as the
 * refresh button. checkCode is shared state: updateCaptcha stores the received captcha, and
 * submitting replaces it with the typed text while the row is visible. Cancelling and the login
 * button both close this dialog and open name login.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CheckView;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 快速注册弹窗
 */
public final class RegisterFastDialog extends BaseBlurDialog implements View.OnClickListener {
	private View contentView;
	/**
	 * Text field where the user types the captcha.
	 */
	private CustomText codeEt;
	/**
	 * Row holding the captcha field; its visibility decides whether a captcha is required on
	 * submit.
	 */
	private LinearLayout codeLayout;
	/**
	 * Draws the captcha characters; clicking it requests a new captcha.
	 */
	private CheckView captchaView;
	/**
	 * 输入密码
	 */
	private CustomText passwordEt;
	/**
	 * 完成注册
	 */
	private TextView completeBtn;
	/**
	 * 回到登录
	 */
	private TextView loginBtn;
	/**
	 * 密码是否可见
	 */
	private ImageView passwordToggle;

	public RegisterFastDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_pay_reg_layout");
		codeEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_check_email_code_et");
		captchaView = (CheckView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_check_email_code_refresh_tv");
		codeLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_check_email_code_layout");
		passwordEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_register_pwd_ed");
		completeBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_complete_register_bt");
		passwordToggle = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_viewPassword_iv");
		loginBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_textview_login");
		CheckUtil.inputFilterSpace(passwordEt);
		// The same flag gates onCancel, which turns a cancel into a return to login.
		this.setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);
		return contentView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			loginBtn.performClick();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		completeBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		captchaView.setOnClickListener(this);
		// The close button appears only when both flags are true and routes through
		// onCancel(null), like a system cancel.
		final View close = ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_btn_close");
		if (PayConstants.KP_TT_LOGIN_CLOSE_BTN && PayConstants.KP_FLB_LOGIN_CANCEL) {
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RegisterFastDialog.this.onCancel(null);
				}
			});
		} else {
			close.setVisibility(View.GONE);
		}
	}

	@Override
	public void removeListener() {
		super.removeListener();
		completeBtn.setOnClickListener(null);
		loginBtn.setOnClickListener(null);
		passwordToggle.setOnClickListener(null);
		captchaView.setOnClickListener(null);
	}

	/**
	 * Code sent with register: initially empty, set to the received captcha by updateCaptcha, and
	 * overwritten by the typed code on submit when the row is visible.
	 */
	private String checkCode = "";

	@Override
	public void onClick(View resource) {
		if (resource.getId() == completeBtn.getId()) {
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REGIST_FAST_COMMIT);
			String pwd = passwordEt.getText().toString();
			// Length and character checks share one message, so the user is not told which rule
			// failed.
			if (!CheckUtil.checkpwdValid(pwd) || !CheckUtil.isLetterDigitOrChinese(pwd)) {
				String msg = "密码有误，请重新输入";
				ToastUtil.showToast(msg, mContext);
				return;
			}
			// With the row hidden no captcha is required, and checkCode is sent as it stands.
			if (codeLayout.getVisibility() == View.VISIBLE) {
				checkCode = codeEt.getText().toString();
				if (TextUtils.isEmpty(checkCode)) {
					String msg = ReflectResource.getInstance(mContext).getString("beltato_checkcode_is_empty");
					ToastUtil.showToast(msg, mContext);
					return;
				}
			}
			AccountManager.getInstance().register(mContext, null, null, pwd, checkCode);
		} else if (resource.getId() == loginBtn.getId()) { // 返回登录
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REGIST_FAST_CANCEL_LOGIN);
			// Closes this dialog before opening name login.
			DialogManager.getInstance().closeRegisterDialog();
			UserUtil.userloginByName(mContext);
		} else if (resource.getId() == passwordToggle.getId()) {// 明码显示
			if (passwordEt.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT)) {
				passwordToggle.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_login_icon_pswd_open"));
				passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL + InputType.TYPE_CLASS_TEXT);// 显示密码
			} else {
				passwordToggle.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_login_icon_pswd"));
				passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);// 隐藏密码
			}
		} else if (resource.getId() == captchaView.getId()) {
			// The progress dialog stays up until updateCaptcha gets state 0 or 3.
			DialogManager.getInstance().showProgressDialog("", mContext);
			AccountManager.getInstance().requestCheckCode(mContext);
		}
	}

	/**
	 * State 0 only closes the progress dialog. State 3 shows the captcha row, closes the progress
	 * dialog, stores the captcha and splits it into one-character strings for the view; for
	 * example "a7Kq" becomes {"a","7","K","q"}. Other states are ignored.
	 */
	public void updateCaptcha(int state, String captcha) {
		switch (state) {
		case 0:
			DialogManager.getInstance().closeProgressDialog();
			break;
		case 3:
			codeLayout.setVisibility(View.VISIBLE);
			DialogManager.getInstance().closeProgressDialog();
			this.checkCode = captcha;
			// A null or empty captcha is still stored but leaves the current image unchanged.
			if (!TextUtils.isEmpty(captcha) && captcha.length() != 0) {
				String[] values = new String[captcha.length()];
				for (int i = 0; i < captcha.length(); i++) {
					String data = captcha.substring(i, i + 1);
					values[i] = data;
				}
				captchaView.getValidataAndSetImage(values);
			}
			break;
		default:
			break;
		}
	}
}
