/*
 * Registers an account by phone number, verification code and password. The get-code button starts
 * a countdown and requests an SMS code. The register button checks the three fields and, if all
 * pass, shows a progress dialog and calls AccountManager.register. Results come back through
 * onStatusChanged, which closes the progress dialog, closes this dialog or stops the countdown.
 * The login button and cancelling both close this dialog and open the phone or name login chosen
 * by loginByTel.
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
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 通过电话号码注册时的弹窗
 */
public final class RegisterByTelDialog extends BaseBlurDialog implements View.OnClickListener {
	private View contentView;
	/**
	 * 账号
	 */
	private CustomText accountEt;
	/**
	 * 密码
	 */
	private CustomText passwordEt;
	/**
	 * 验证码
	 */
	private CustomText checkCodeEt;
	/**
	 * 获取验证码
	 */
	private TimeTextView getCodeBtn;
	/**
	 * 注册
	 */
	private TextView registerBtn;
	/**
	 * 登录回退
	 */
	private TextView loginBtn;
	/***
	 * 按钮切换到用户名方式注册登录
	 */
	private TextView accountBtn;
	/**
	 * 密码是否可见
	 */
	private ImageView passwordToggle;

	/**
	 * Picks which login screen the login button returns to; phone login unless
	 * setLoginByTel(false) is called.
	 */
	private boolean loginByTel = true;
	
	public void setLoginByTel(boolean loginByTel) {
		this.loginByTel = loginByTel;
	}

	public RegisterByTelDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_reg_tel_layout");
		accountEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_accout_ed");
		passwordEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_password_ed");
		passwordToggle = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_change_passwd_status");
		checkCodeEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_checkcode_ed");
		getCodeBtn = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_get_checkcode");
		registerBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_reg_bt");
		loginBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_return_login");
		accountBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_reg_account");
		// Applies CheckUtil's space filter to the code and password fields; the phone field is not
		// filtered.
		CheckUtil.inputFilterSpace(checkCodeEt);
		CheckUtil.inputFilterSpace(passwordEt);
		// The same flag gates onCancel, so a dialog that can be cancelled always falls back to a
		// login screen.
		this.setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);
		return contentView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Turns a cancel into a login-button click, so the user lands on a login screen rather
		// than on nothing.
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			loginBtn.performClick();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		accountBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);

		// The close button appears only when both flags are true. It calls onCancel(null)
		// directly, so it takes the same path as a system cancel.
		final View close = ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_btn_close");
		if (PayConstants.KP_TT_LOGIN_CLOSE_BTN && PayConstants.KP_FLB_LOGIN_CANCEL) {
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RegisterByTelDialog.this.onCancel(null);
				}
			});
		} else {
			close.setVisibility(View.GONE);
		}
	}

	@Override
	public void removeListener() {
		// Clears the handlers for the five controls wired in initListener.
		super.removeListener();
		registerBtn.setOnClickListener(null);
		loginBtn.setOnClickListener(null);
		accountBtn.setOnClickListener(null);
		getCodeBtn.setOnClickListener(null);
		passwordToggle.setOnClickListener(null);
	}

	@Override
	public void onClick(View resource) {
		// Clicks are told apart by comparing view ids, since this one listener serves every
		// control.
		int id = resource.getId();
		if (id == registerBtn.getId()) { // 注册
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REGIST_TEL_COMMIT);
			String tel = accountEt.getText().toString();
			String pwd = passwordEt.getText().toString();
			String code = checkCodeEt.getText().toString();
			String errorMsg = null;
			// Checks run in order and the first failure wins. For example, an empty phone with an
			// empty password reports only the empty-account message. errorMsg stays null only when
			// every check passes.
			if (tel.equals("")) {
				errorMsg = "账号不能为空";
			} else if (!CheckUtil.isPhoneNumberValid(tel)) {
				errorMsg = "您的手机号输入格式有误，请重新输入";
			} else if (TextUtils.isEmpty(code)) {
				errorMsg = "验证码不能为空";
			} else if (TextUtils.isEmpty(pwd)) {
				errorMsg = "密码不能为空";
			} else if (!CheckUtil.checkpwdValid(pwd)) {
				errorMsg = "密码长度为6-29位";
			}

			if (!TextUtils.isEmpty(errorMsg)) {
				ToastUtil.showToast(errorMsg, mContext);
			} else { // 注册
				// onStatusChanged closes this progress dialog for states 0 and 1.
				DialogManager.getInstance().showProgressDialog("", mContext);
				AccountManager.getInstance().register(mContext, null, tel, pwd, code);
			}
		} else if (id == passwordToggle.getId()) {// 明码显示
			// Only the exact sum of text class and password variation counts as hidden. Any other
			// input type, including one with extra flags, falls to the else branch and is set back
			// to hidden.
			if (passwordEt.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT)) {
				passwordToggle.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_login_icon_pswd_open"));
				passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL + InputType.TYPE_CLASS_TEXT);// 显示密码
			} else {
				passwordToggle.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_login_icon_pswd"));
				passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);// 隐藏密码
			}
		} else if (id == accountBtn.getId()) {// 使用账号登录注册
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_SWITCH_USERNAME);
			UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.BTN_REGIST_USENAME);
			DialogManager.getInstance().showRegisterByNameDialog(mContext);
		} else if (id == getCodeBtn.getId()) {
			String tel = accountEt.getText().toString();
			if (!CheckUtil.isPhoneNumberValid(tel)) {
				String msg = "您的手机号输入格式有误，请重新输入";
				ToastUtil.showToast(msg, mContext);
				return;
			}
			// The countdown starts before the SMS request is sent; in this class only state 3 in
			// onStatusChanged stops it early.
			getCodeBtn.beginRun();
			AccountManager.getInstance().sendSms(mContext, tel, 1, "RegisterByTelDialog");
		} else if (id == loginBtn.getId()) {
			// Closes this dialog before opening the login screen.
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REGIST_TEL_LOGIN);
			DialogManager.getInstance().closeRegisterByTelDialog();
			if(loginByTel){
				UserUtil.userloginByTel(mContext);
			}else{
				UserUtil.userloginByName(mContext);
			}
			
		}
	}

	/**
	 * State 0 closes only the progress dialog, leaving this form open for another try. State 1
	 * closes both the progress dialog and this dialog. State 3 stops the code countdown. Other
	 * values are ignored.
	 */
	public void onStatusChanged(int state) {
		switch (state) {
		case 0:
			DialogManager.getInstance().closeProgressDialog();
			break;
		case 1:
			DialogManager.getInstance().closeProgressDialog();
			DialogManager.getInstance().closeRegisterByTelDialog();
			break;
		case 3:
			getCodeBtn.stopRun();
			break;
		default:
			break;
		}
	}
}
