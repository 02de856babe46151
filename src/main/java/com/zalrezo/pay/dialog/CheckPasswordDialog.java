/*
 * Shows the verify-old-password step of the account safety flow and checks the typed password by
 * logging in again with the current user's name. On commit, the trimmed input is kept in a field
 * and a UCPasswordCheckCallBack is registered with CallBackRegistry before
 * AccountManager.requestLogin is called, so the login result can reach this dialog. Success closes
 * this dialog and opens the next step chosen by the safe-flow purpose; failure only shows a toast
 * and leaves the dialog open for another try. The layout and widgets are loaded by resource name
 * through ReflectResource in onCreate.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCPasswordCheckCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 描述:验证原密码
 */
public final class CheckPasswordDialog extends BaseLoadDialog implements View.OnClickListener {

	private View contentView;
	private CustomText oldPasswordInput;
	private TextView returnButton, commitButton, titleText;
	/**
	 * Holds the password as it was typed at commit time, so the callback can hand the same value
	 * to the modify-password dialog for purpose 5.
	 */
	String password;

	/**
	 * 描述:验证原密码
	 * @param context
	 */
	public CheckPasswordDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Every widget lookup below depends on this view, so it must be loaded and set first.
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_check_password_layout");
		setContentView(contentView);
		returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_return");
		commitButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_modify_commit_bt");
		ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_person_input_tips");
		oldPasswordInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_modify_oldpwd_et");
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		titleText.setText(ReflectResource.getInstance(mContext).getString("check_pwd_text"));
		CheckUtil.inputFilterSpace(oldPasswordInput);
		commitButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {

		int id = v.getId();
		if (id == commitButton.getId()) {
			password = oldPasswordInput.getText().toString().trim();
			// The callback is registered before the request is sent. Each commit replaces the
			// previous callback in the registry.
			CallBackRegistry.getInstance().setUcPasswordCheckCallBack(new UCPasswordCheckCallBack() {

				@Override
				public final void onCheckSuccess() {

					DialogManager.getInstance().closeCheckPasswordDialog();
					// Purpose 1 opens the phone-binding change dialog, 2 the send-email check and
					// 5 the modify-password dialog. Any other value opens nothing, but this dialog
					// is still closed.
					switch (UserUtil.getSafeFlowInfo().getPurpose()) {
					case 1:
						DialogManager.getInstance().showPhoneNumBindingAlterDialog(mContext);
						break;
					case 2:
						DialogManager.getInstance().showSendEmaillCheckDialog(mContext);
						break;
					case 5:
						DialogManager.getInstance().showModifyPwdDialog(mContext, null, password);
						break;
					}
					DialogManager.getInstance().closeCheckPasswordDialog();
				}

				@Override
				public final void onCheckFailed(String msg) {

					// An empty or null message falls back to the localized retry text, so the user
					// always gets some feedback.
					if (TextUtils.isEmpty(msg)) {
						ToastUtil.showToast(
								ReflectResource.getInstance(mContext).getString("beltato_pwd_check_failure_retry"),
								mContext);
					} else {
						ToastUtil.showToast(msg, mContext);
					}
				}
			});
			// The check is a fresh login with the logged-in account's username and the typed
			// password, so the result arrives only through the callback registered above.
			AccountManager.getInstance().requestLogin(mContext, UserUtil.getLoginResult().getUsername(), password);
		} else if (id == returnButton.getId()) {
			DialogManager.getInstance().closeCheckPasswordDialog();
		}
	}

	/**
	 * The four view getters return null here; the content is set directly with setContentView in
	 * onCreate.
	 */
	@Override
	public View getLoadingView() {
		return null;
	}

	@Override
	public View getLoadFailedView() {
		return null;
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key closes this dialog through DialogManager, and the event is still passed to
		// super so default key handling runs.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			DialogManager.getInstance().closeCheckPasswordDialog();
			break;

		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeCheckPasswordDialog();
	}
}
