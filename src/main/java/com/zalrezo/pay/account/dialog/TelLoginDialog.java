/*
 * Phone-number login dialog. `onCreateView` reads cancelability from an asset properties file and
 * fills the account field from the cached phone accounts, the last used phone account, or values
 * given earlier through `setAccountInfo`. It also builds a drop-down list of saved accounts.
 * Picking an entry fills the account and its decrypted stored password. The login click opens a
 * progress dialog and hands the credentials to `AccountManager.requestData`. Other buttons open
 * register, recovery or user-name login dialogs through `DialogManager` and `UserUtil`.
 */
package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter2;
import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 手机登录界面
 */
@SuppressLint(value = { "NewApi" })
public final class TelLoginDialog extends BaseBlurDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View contentView;

	/**
	 * 账号输入框
	 */
	private CustomText accountEdit;
	/**
	 * 密码输入框
	 */
	private CustomText passwordEdit;
	/** 密码默认为密文开关 */
	private ImageView passwordToggle;

	/** 注册 */
	private TextView registerButton;
	/** 登录按钮 */
	private TextView loginButton;
	
	
	/** 用户名登录按钮 */
	private TextView userNameLoginButton;

	/**
	 * 找回账号
	 */
	private TextView forgetAccountButton;
	
	/**
	 * 忘记密码
	 */
	private TextView forgetPwdButton;
	
	/** 更多帐号 */
	private ImageView  moreAccountButton;

	/** 帐户列表布局 */
	private View accountListLayout;

	/** 帐户 */
	private LinearLayout accountLayout;

	/** 帐户popup */
	private PopupWindow popupWindow;

	/** 帐户adapter */
	private AccountListAdapter2 accountAdapter;

	/** 帐户列表 */
	private ListView accountListView;

	/** 帐户 */
	private List<String> accountList;

	/** 是否可以取消 */
	private boolean cancelCanel;
	/** 密码布局 */
	LinearLayout passwordLayout;
	// `passwordLayout` and this layout are set invisible while the account drop-down is open, so
	// the list covers them. The popup's dismiss listener makes both visible again.
	LinearLayout accountLoginLayout;
	
	/** 传入的帐号、密码 */
	private String loginAccount;
	// `loginAccount` and this field are read only in `onCreateView`. A null `loginAccount` falls
	// back to the last cached phone account, while the password is set as given, including null.
	private String loginPassword;

	public TelLoginDialog(Context context){
		super(context);
	}

	/**
	 * 设置显示的帐号、密码，需在显示前调用；帐号为空时使用上次登录的手机帐号
	 */
	public void setAccountInfo(String account, String password) {
		// Takes effect only if called before the view is created, since `onCreateView` is the only
		// reader.
		this.loginAccount = account;
		this.loginPassword = password;
	}

	/**
	 * 删除帐号后，若输入框是该帐号则清空帐号和密码
	 */
	public void setNullEditText(String account) {
		// Clears only on an exact match with the current account text, and the password is cleared
		// together with it.
		if (accountEdit.getText().toString().equals(account)) {
			accountEdit.setText("");
			passwordEdit.setText("");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource
				.getInstance(mContext).getLayoutView("pay_login_tel_layout");

		// Reads `LoginDialogCancleEnable` from the asset properties file. A value of "true" makes
		// the dialog cancelable. A missing file, or a missing key (where `get` returns null and
		// `toString` throws), is caught and logged, so `cancelCanel` keeps its default false.
		InputStream in = null;
		try {
			Properties pPro = new Properties();
			in = getResources().getAssets().open("KPFLB.ini");
			pPro.load(in);
			cancelCanel = Boolean.parseBoolean(pPro.get(
					"LoginDialogCancleEnable").toString());
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
		setCancelable(cancelCanel);
		
		// 帐号列表布局
		accountListLayout = ReflectResource.getInstance(
				mContext).getLayoutView("pay_account_list_layout");
		
		//帐户
		accountLayout = (LinearLayout)ReflectResource.getInstance(
				mContext).getWidgetView(contentView, "pay_account_layout");
		
		passwordLayout = (LinearLayout) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"pay_account_passwd");
		accountLoginLayout= (LinearLayout) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"pay_account_login_layout");
		// 账号
		accountEdit = (CustomText) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_accout_ed");
		// 密码
		passwordEdit= (CustomText) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_pwd_ed");
		// 密码默认为密文开关
		passwordToggle= (ImageView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_change_passwd_status");

		
		//注册
		registerButton= (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_register_bt");
		// 登录按钮
		loginButton= (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_login_bt");
		
		//用户名登录
		userNameLoginButton=(TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_textview_account");
		
		
		//找回账号
		forgetAccountButton= (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_forget_account_bt");
		//找回密码
		forgetPwdButton= (TextView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_forget_pwd_bt");
		
		//更多帐号
		moreAccountButton= (ImageView) ReflectResource
				.getInstance(mContext).getWidgetView(contentView,
						"beltato_pay_login_moreaccount_bt");

		// Blocks long-press selection and the copy/paste action menu on both fields.
		configureEditText(accountEdit);
		configureEditText(passwordEdit);
		
		// 帐户列表view
		accountListView = (ListView) ReflectResource.getInstance(mContext)
				.getWidgetView(accountListLayout, "pay_account_listview");
		// 密码不支持空格
		CheckUtil.inputFilterSpace(passwordEdit);

		// Starts as an empty list so the size checks below work when nothing is cached. A
		// non-empty cache replaces it with a fixed-size `Arrays.asList` split on "&"; for example,
		// "a&b&c" gives three entries. The adapter exists only in that case.
		accountList = new ArrayList<String>();
		// 得到多个账户，如果有
		String strMultipleAccount = LoginAccountCache
				.getTelAccounts(mContext);
		if (!TextUtils.isEmpty(strMultipleAccount)) {
			accountList = Arrays.asList(strMultipleAccount.split("&"));
			accountAdapter = new AccountListAdapter2(mContext,
					accountList, "login_from_tel");
			accountListView.setAdapter(accountAdapter);
		}
		// 若只保存一个账户
		if (accountList.size() == 1) {
			// This prefill is replaced by the unconditional `setText` a few lines below.
			accountEdit.setText(accountList.get(0));
			Selection.setSelection(accountEdit.getText(), accountEdit
					.getText().toString().length());
		}

		// 上次登录帐号
		String account = loginAccount != null ? loginAccount : LoginAccountCache.getLastTelAccount(mContext);
		accountEdit.setText(account);
		passwordEdit.setText(loginPassword);

		return contentView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling closes the login dialog and reports `onLoginCanceled` only when the dialog is
		// cancelable and a login callback is registered; otherwise it only runs the base cancel.
		if (cancelCanel) {
			if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
				DialogManager.getInstance().closeLoginDialog();
				CallBackRegistry.getInstance().getLoginCallBack()
						.onLoginCanceled();
			}
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetAccountButton.setOnClickListener(this);// 找回账号
		forgetPwdButton.setOnClickListener(this);// 忘记密码
		moreAccountButton.setOnClickListener(this);// 更多按钮
		userNameLoginButton.setOnClickListener(this);//用户名登录
		accountListView.setOnItemClickListener(this);// 选择列表item
		passwordToggle.setOnClickListener(this);//密码密文
	}

	@Override
	public void removeListener() {
		super.removeListener();
		registerButton.setOnClickListener(null);
		loginButton.setOnClickListener(null);
		forgetAccountButton.setOnClickListener(null);// 找回账号
		forgetPwdButton.setOnClickListener(null);// 忘记密码
		moreAccountButton.setOnClickListener(null);// 更多按钮
		userNameLoginButton.setOnClickListener(null);//用户名登录
		accountListView.setOnItemClickListener(null);// 选择列表item
		passwordToggle.setOnClickListener(null);//密码密文
	}

	private void configureEditText(EditText editText) {
		// The text-selection calls used here exist only from API level 11, so older devices skip
		// the whole block.
		if (Build.VERSION.SDK_INT > 10) {
			editText.setLongClickable(false);
			editText.setImeOptions(0x10000000);
			editText.setTextIsSelectable(false);
			editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				@Override
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {

				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {

					// Returning false from `onCreateActionMode` aborts the selection action mode,
					// so no cut/copy/paste bar appears.
					return false;
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

					return false;
				}
			});
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == registerButton.getId()) {
			DialogManager.getInstance().showRegisterByTelDialog(mContext, true);
		} else if (id == loginButton.getId()) {// 登录点击
			// The progress dialog opens before the request. The typed account is stored in
			// `PayConstants.LOGIN_ACCOUNT`, which the switch-account dialog also uses as a storage
			// key.
			DialogManager.getInstance().showProgressDialog("", mContext);
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			PayConstants.LOGIN_ACCOUNT = account;
			AccountManager.getInstance().requestData(getActivity(), account,
					password);
		} else if (id == passwordToggle.getId()) {// 密码切换点击
			// 129 is `TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD` (1 | 128), as set in the
			// else branch. The toggle therefore alternates between hidden and plain text.
			if (passwordEdit.getInputType()==129) {//如果是密文  
				passwordToggle.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_login_icon_pswd_open"));
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}else{
				passwordToggle.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_login_icon_pswd"));
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置为密文
			}
		} else if (id == forgetAccountButton.getId()) {// 找回账号
			DialogManager.getInstance().showFindAccountToEmailDialog(mContext);
		} else if (id == forgetPwdButton.getId()) {//忘记密码
			DialogManager.getInstance().showFindPwdByNameDialog(mContext);
		} else if (id == moreAccountButton.getId()) {// 更多按钮
			// A size of 2 or more is only possible after the cache was split, so `accountAdapter`
			// is non-null here. With one account or none the button does nothing.
			if (accountList.size() >= 2) {
				passwordLayout.setVisibility(View.INVISIBLE);
				accountLoginLayout.setVisibility(View.INVISIBLE);
				// 将弹窗视图添加到Popupwindow中
				if (popupWindow == null) {
					// Created once, on the first click, with the account row's width at that
					// moment and a height of 123dp converted to pixels. Later clicks reuse the
					// same popup.
					popupWindow = new PopupWindow(accountListLayout, accountLayout
							.getWidth(), ScreenUtils.dip2px(mContext, 123), true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setBackgroundDrawable(ReflectResource
							.getInstance(mContext).getDrawable("kp_bg_transparent"));
					popupWindow.setFocusable(true);
				}
				// Anchors the list directly below the account row. The dismiss listener is set
				// again on every click, replacing the previous one.
				popupWindow.showAsDropDown(accountLayout, 0, 0);

				// 监听popupwindow隐藏
				popupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
									//重新设置静态框
									passwordLayout.setVisibility(View.VISIBLE);
									accountLoginLayout.setVisibility(View.VISIBLE);
							}
						});
				accountAdapter.notifyDataSetChanged();
			}
		} else if (id==userNameLoginButton.getId()) {//用户名登录按钮
            UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.BTN_LOGIN_USENAME);
			UserUtil.userloginByName(mContext);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// `position` indexes the same list the adapter was built from.
		String strAccount = accountList.get(position);//账户名
		accountEdit.setText(strAccount);// 设置当前账户
		Selection.setSelection(accountEdit.getText(), strAccount.length());// 光标位置

		// 得到保存的加密密码
		String strEncodePwd = LoginAccountCache.getTelPassword(strAccount,
				mContext);
		// A decode failure, such as no stored password, leaves the password field empty instead of
		// showing text from an earlier choice.
		try {// 解密密码
			passwordEdit.setText(DesUtil.decode(strEncodePwd));
		} catch (Exception e) {
			passwordEdit.setText("");
		}

		// 点击后隐藏popupwindow
		if (popupWindow != null) {
			// Dismissing triggers the listener that shows the password and login rows again.
			popupWindow.dismiss();
		}
	}
}
