/*
 * Registers an account by user name and password, with an optional email check code.
 * `onCreateView` inflates the layout, looks up each widget by resource name and sets cancelability
 * from `PayConstants.KP_FLB_LOGIN_CANCEL`. `initListener` wires the widgets to `onClick`, which
 * validates the input, records stats events and either calls `AccountManager.register` or switches
 * to another dialog. The outcome comes back through `handleRegisterResult`, which closes the
 * progress dialog opened in `onClick` and, when the server asks for a check code, reveals the code
 * row and draws the code image.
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
import com.zalrezo.pay.util.UserStatsParams.ReyunUserAct;
import com.zalrezo.pay.util.UserStatsParams.UserAct;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CheckView;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 用户名注册页面
 */
public final class RegisterAccountDialog extends BaseBlurDialog implements
		View.OnClickListener {

	/**
	 * Root of the inflated layout. Every widget lookup, including the close button in
	 * `initListener`, searches this view, so `onCreateView` must run before `initListener`.
	 */
	private View contentView;

	/**
	 * 账号编辑框
	 */

	private CustomText accountEdit;

	/**
	 * 密码编辑框
	 */
	private CustomText passwordEdit;
	/** 密码默认为密文开关 */
	private ImageView passwordToggle;

	/** 注册 */
	private TextView registerButton;

	/** 登录按钮 */
	private TextView loginButton;

	/** 手机快速注册 */
	private TextView telRegisterButton;

	/**
	 * 快速注册
	 */
	private TextView fastRegisterButton;

	/** 验证码 */
	private String checkCode="";

	/** 验证码 */
	private CheckView checkView;
	
	/** 验证码输入框 */
	private CustomText emailCodeEdit;
	/**
	 * email 验证码布局
	 */
	private LinearLayout emailCodeLayout;

	public RegisterAccountDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource
				.getInstance(mContext).getLayoutView("pay_reg_account_layout");

		
		
		// The same flag decides in `onCancel` whether cancelling falls back to the login screen,
		// and in `initListener` whether the close button is shown.
		setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);

		// Widgets are resolved by resource name through `ReflectResource`. Each cast assumes the
		// layout declares that name with the matching widget type.
		emailCodeEdit = (CustomText) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_check_email_code_et");
		
		checkView = (CheckView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_check_email_code_refresh_tv");
		emailCodeLayout = (LinearLayout) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_check_email_code_layout");

		accountEdit = (CustomText) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_reg_accout_ed");
		passwordEdit = (CustomText) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_reg_password_ed");
		registerButton = (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_reg_bt");
		loginButton = (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_reg_textview_login");
		telRegisterButton = (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_reg_tel");
		// 默认为密文开关
		passwordToggle = (ImageView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_change_passwd_status");
		fastRegisterButton = (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"account_key_register");
		
		
		// 用户名不支持空格
		CheckUtil.inputFilterSpace(accountEdit);
		// 密码不支持空格
		CheckUtil.inputFilterSpace(passwordEdit);
		// Resets the code each time the view is created, so a new view never sends a code kept
		// from an earlier attempt.
		checkCode="";
		
		return contentView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// When cancelling is allowed, a cancel simulates a login-button click. It takes the same
		// path as tapping it: a stats record, then `userloginByTel`.
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			loginButton.performClick();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		telRegisterButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		checkView.setOnClickListener(this);
		fastRegisterButton.setOnClickListener(this);
		 // The close button is visible only when both the close-button flag and the cancel flag
		 // are true. Its click calls `onCancel(null)` directly, so it returns to login the same
		 // way a back press does.
		 View closeButton = ReflectResource.getInstance(mContext)
	                .getWidgetView(contentView, "beltato_btn_close");
	        // 同时 按钮开关是开  模式也是开
	        if (PayConstants.KP_TT_LOGIN_CLOSE_BTN && PayConstants.KP_FLB_LOGIN_CANCEL) {
	            closeButton.setVisibility(View.VISIBLE);
	            closeButton.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    RegisterAccountDialog.this.onCancel(null);
	                }
	            });
	        } else {
	            closeButton.setVisibility(View.GONE);
	        }
	    
	}

	@Override
	public void removeListener() {
		super.removeListener();
		// Detaches the listeners `initListener` set on the six named widgets.
		registerButton.setOnClickListener(null);
		loginButton.setOnClickListener(null);
		telRegisterButton.setOnClickListener(null);
		passwordToggle.setOnClickListener(null);
		checkView.setOnClickListener(null);
		fastRegisterButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {

		// Clicks are dispatched by comparing the clicked view's id with each widget's id.
		int id = v.getId();
		if (id == registerButton.getId()) {

			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(ReyunUserAct.BTN_REGIST_USERNAME);

			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			
			// Checks run in order and the first failing rule sets `tipMsg`: empty account;
			// `CheckUtil.length` outside 6..20; a space or colon; `checkUserNameValid`; then an
			// empty password and `checkpwdValid`. For example, an account whose `CheckUtil.length`
			// is 5 yields "账号太短", and the password is never examined.
			String tipMsg = null;
			if (account.equals("")) {
				tipMsg = "账号不能为空";
			} else {
				int nameLen = CheckUtil.length(account);
				if (nameLen < 6) {
					tipMsg = "账号太短";
				} else if (nameLen > 20) {
					tipMsg = "账号太长";
				} else if (account.contains(" ") || account.contains(":")) {
					tipMsg = "账号不合法";
				} else if (!CheckUtil.checkUserNameValid(account)) {
					tipMsg = "账号只能是6-20位字母、数字或中文";
				} else {
					if (TextUtils.isEmpty(password)) {
						tipMsg = "密码不能为空";
					} else if(!CheckUtil.checkpwdValid(password)){
						tipMsg="密码长度为6-29位";
					} 
				}
			}

			// Any message stops the request with a toast, so nothing is sent and no progress
			// dialog appears.
			if (!TextUtils.isEmpty(tipMsg)) {
				ToastUtil.showToast(tipMsg, mContext);
			} else {
				// The code row becomes visible only after `handleRegisterResult` receives result
				// 3. Until then `checkCode` keeps its earlier value, which is empty on a fresh
				// view. An empty typed code aborts before the progress dialog opens.
				if (emailCodeLayout.getVisibility()==View.VISIBLE) {
					checkCode = emailCodeEdit.getText().toString();
					if (TextUtils.isEmpty(checkCode)) {
						ToastUtil.showToast(ReflectResource.getInstance(
								mContext)
								.getString("beltato_checkcode_is_empty"),mContext);
						return;
					}
				}
				
				
				// 正在注册
				DialogManager.getInstance().showProgressDialog("", mContext);
		
				// The progress dialog opened just before this call is closed by
				// `handleRegisterResult` for results 0, 1 and 3.
				AccountManager.getInstance().register(mContext, account,null, password,checkCode);
			}
		}
		else if (id == passwordToggle.getId()) {// 密码切换点击
			// 129 equals `TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD` (1 | 128), the exact
			// type the else branch sets. So the toggle flips between hidden and plain text, and
			// any other input type counts as plain and is switched to hidden.
			if (passwordEdit.getInputType() == 129) {// 如果是密文
				passwordToggle
						.setImageDrawable(ReflectResource.getInstance(
								mContext).getDrawable("kp_login_icon_pswd_open"));
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			} else {
				passwordToggle
						.setImageDrawable(ReflectResource.getInstance(
								mContext).getDrawable("kp_login_icon_pswd"));
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置为密文
			}
		} else if (id == loginButton.getId()) {
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(ReyunUserAct.BTN_REGIST_LOGIN_USERNAME);
			UserUtil.userloginByTel(mContext);
		} else if (id == telRegisterButton.getId()) {// 手机快速注册
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(ReyunUserAct.BTN_SWITCH_TEL);
			UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserAct.BTN_REGIST_USEPHONE);
			DialogManager.getInstance().showRegisterByTelDialog(mContext, true);	
		} else if (v.getId() == checkView.getId()) {// 图片验证码刷新
			// Shows the progress dialog and asks `AccountManager` for a new check code.
			DialogManager.getInstance().showProgressDialog("", mContext);
			AccountManager.getInstance().requestCheckCode(mContext);
		} else if (id == fastRegisterButton.getId()) {
            UserStatsParams.getUserStatsParams(mContext).saveReyunAct(ReyunUserAct.BTN_REGIST_FAST);
			DialogManager.getInstance().showRegisterDialog(mContext);
		}

	}

	/**
	 * 处理注册结果
	 * 
	 * @param result
	 * @param checkImgCode
	 */
	public void handleRegisterResult(int result,String checkImgCode) {
		// Result 0 closes only the progress dialog, leaving the form for another try. Result 1
		// also closes the register-by-name dialog through `DialogManager`. Result 3 reveals the
		// code row, stores `checkImgCode` and draws it. Any other value is ignored and leaves the
		// progress dialog open.
		switch (result) {
		case 0: // fail
			DialogManager.getInstance().closeProgressDialog();
			break;
		case 1: // 注册成功
			DialogManager.getInstance().closeProgressDialog();
			DialogManager.getInstance().closeRegisterByNameDialog();
			break;
		case 3: // 需要email 验证码
			emailCodeLayout.setVisibility(View.VISIBLE);
			DialogManager.getInstance().closeProgressDialog();
			checkCode = checkImgCode;
			/**
			 * 刷新生成图片
			 */
			if (!TextUtils.isEmpty(checkCode)&&checkCode.length()!=0) {
				// Splits the code into one-character strings for `CheckView`; for example "a7k"
				// becomes {"a","7","k"}.
				String[] codeStr=new String[checkCode.length()];
				for(int i=0;i<checkCode.length();i++){
					codeStr[i]=checkCode.substring(i, i+1);
				}
				checkView.getValidataAndSetImage(codeStr);
			}
			
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Frees the bitmap resources held by `CheckView`. The null check covers a destroy that
		// happens before `onCreateView` assigned the field.
		if (checkView!=null) {
			//释放内存
			checkView.recycleResource();
		}
	}
}
