package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ScreenUtils;

/**
 * 帐号登录界面（用户名或手机号）
 */
public final class AccountLoginDialog extends BaseBlurDialog implements View.OnClickListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView loginButton;
	/** 注册 */
	private TextView registerButton;
	/** 手机登录 */
	private TextView telLoginButton;
	/** 忘记密码 */
	private TextView forgetPwdButton;

	/** 传入的帐号、密码 */
	private String loginAccount;
	private String loginPassword;

	public AccountLoginDialog(Context context) {
		super(context);
	}

	/**
	 * 设置显示的帐号、密码，需在显示前调用
	 */
	public void setAccountInfo(String account, String password) {
		this.loginAccount = account;
		this.loginPassword = password;
	}

	/**
	 * 删除帐号后，若输入框是该帐号则清空帐号和密码
	 */
	public void setNullEditText(String account) {
		if (accountEdit.getText().toString().equals(account)) {
			accountEdit.setText("");
			passwordEdit.setText("");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int padding = ScreenUtils.dip2px(mContext, 16);
		LinearLayout contentView = DialogViews.form(mContext, "帐号登录");

		accountEdit = new EditText(mContext);
		accountEdit.setHint("请输入帐号或手机号");
		accountEdit.setSingleLine(true);
		accountEdit.setText(loginAccount);
		contentView.addView(accountEdit);

		passwordEdit = new EditText(mContext);
		passwordEdit.setHint("请输入密码");
		passwordEdit.setSingleLine(true);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setText(loginPassword);
		// 密码不支持空格
		CheckUtil.inputFilterSpace(passwordEdit);
		contentView.addView(passwordEdit);

		loginButton = DialogViews.button(contentView, "登录");

		LinearLayout linkLayout = new LinearLayout(mContext);
		linkLayout.setOrientation(LinearLayout.HORIZONTAL);
		registerButton = new TextView(mContext);
		registerButton.setText("注册");
		telLoginButton = new TextView(mContext);
		telLoginButton.setText("手机登录");
		forgetPwdButton = new TextView(mContext);
		forgetPwdButton.setText("忘记密码");
		for (TextView link : new TextView[] { registerButton, telLoginButton, forgetPwdButton }) {
			link.setGravity(Gravity.CENTER);
			link.setPadding(0, padding / 2, 0, padding / 2);
			linkLayout.addView(link, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		contentView.addView(linkLayout);
		return contentView;
	}

	@Override
	public void initListener() {
		super.initListener();
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		telLoginButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
	}

	@Override
	public void removeListener() {
		super.removeListener();
		loginButton.setOnClickListener(null);
		registerButton.setOnClickListener(null);
		telLoginButton.setOnClickListener(null);
		forgetPwdButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			DialogManager.getInstance().showProgressDialog("", mContext);
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			PayConstants.LOGIN_ACCOUNT = account;
			AccountManager.getInstance().requestData(mContext, account, password);
		} else if (v == registerButton) {
			DialogManager.getInstance().showRegisterByTelDialog(mContext, false);
		} else if (v == telLoginButton) {
			UserUtil.userloginByTel(mContext);
		} else if (v == forgetPwdButton) {
			DialogManager.getInstance().showFindPwdByNameDialog(mContext);
		}
	}
}
