/*
 * Shows the current account in an undimmed window near the top of the screen and offers a
 * switch-account action. Its click clears a stored login flag, stops any in-flight login task or
 * thread passed in by the caller, tears down floating views, the login result, open dialogs and
 * activities, notifies the logout callback through `onSwitch`, and then starts login again through
 * `UserUtil.userlogin`.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class SwitchAccountDialog extends BaseNothingDialog{

	private View contentView;
	
	/** 显示当前账户 */
	private TextView showAccountText;

	/** 切换账号按钮 */
	private TextView switchAccountText;
	
	/**
	 * The in-flight login work handed in by the caller. Either this or `loginThread` may be null,
	 * and the switch click stops whichever is present.
	 */
	private CallbackTask loginTask;
	
	private Thread loginThread;
	
	/** 账户 */
	private String account;
	
	public SwitchAccountDialog(Context context, CallbackTask loginTask,
			String account, Thread loginThread) {
		super(context);
		this.loginTask = loginTask;
		this.account = account;
		this.loginThread = loginThread;
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext)
				.getLayoutView("kp_change_account");

		setContentView(contentView);
		
		// 显示当前账号登录
		showAccountText = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_show_account_tv");
		showAccountText.setText(account);

		// 点击切换账号
		switchAccountText = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_switch_account_tv");
		switchAccountText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The key is the current value of `PayConstants.LOGIN_ACCOUNT`, which the
					// phone login click sets to the typed account. A storage failure is swallowed
					// so it cannot block the switch.
					KPAppSetting.getInstance(mContext).saveBooleanKey(
							PayConstants.LOGIN_ACCOUNT, false);
				} catch (Exception e) {

				}
				if (loginTask != null) {
					// Only a task still pending or running is marked cancelled; a finished task is
					// left alone.
					if (loginTask != null
							&& (loginTask.getStatus() == AsyncTask.Status.PENDING || loginTask
									.getStatus() == AsyncTask.Status.RUNNING)) {
						loginTask.setCancelled(true);
					}
				}
				if (loginThread != null) {
					loginThread.interrupt();
				}
				// Teardown runs in this order. An exception logs a message and skips the remaining
				// steps, but login is still restarted below.
				try {
					FloatWindowManager.getInstance().removeAllViews();
					UserUtil.setLoginResult(null);
					if (CallBackRegistry.getInstance().getLogoutCallBack() != null) {
						CallBackRegistry.getInstance().getLogoutCallBack()
								.onSwitch();
					}
					DialogManager.getInstance().closeProgressDialog();
					ActivityStackManager.getInstance().finishAll();
					DialogManager.getInstance().closeAfterLanding();
					DialogManager.getInstance().closeLoginLoadingDialog();
				} catch (Exception e) {
					LogUtil.d("", "切换账号关闭dialog:" + e.getMessage());
				}
				// Login restarts only after the old session's views, callbacks and dialogs are
				// torn down.
				UserUtil.userlogin(mContext);

			}
		});

	}
	
	@Override
	public void show() {
		super.show();
		// The attributes are changed after `super.show()` so they apply to the shown window. Top
		// gravity with y = 50 places it just below the screen top, and dimAmount 0 leaves the
		// content behind undarkened.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP;
		params.y = 50;
		params.dimAmount = 0.0f;
		getWindow().setAttributes(params);
	}

}
