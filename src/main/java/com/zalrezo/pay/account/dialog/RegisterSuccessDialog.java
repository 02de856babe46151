/*
 * Shows a newly registered account and password, with buttons to log in with them or to save a
 * screenshot. The constructor takes the credentials and onCreate writes them into text views; the
 * login button reads them back from those views. The screenshot button shows a toast at once, then
 * runs ScreenshotAnimator on the window's decor view. Its callback hides the content while the
 * animation shows its information and restores it afterwards.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.screenshot.ScreenshotAnimator;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class RegisterSuccessDialog extends BaseNothingDialog implements View.OnClickListener {
	private View contentView;
	/**
	 * 账号
	 */
	private TextView accountTv;
	/**
	 * Set by the constructor and written into accountTv in onCreate.
	 */
	private String account;
	/**
	 * 密码
	 */
	private TextView passwordTv;
	/**
	 * Set by the constructor and written into passwordTv in onCreate.
	 */
	private String pwd;
	/**
	 * 登录游戏
	 */
	private TextView loginGameBtn;
	/**
	 * 截图保存
	 */
	private TextView screenshotBtn;

	public RegisterSuccessDialog(Context context, String account, String pwd) {
		super(context);
		this.account = account;
		this.pwd = pwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("new_pay_reg_success_layout");
		this.setContentView(contentView);
		accountTv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_account_ed");
		passwordTv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_password_ed");
		loginGameBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_login_game_bt");
		screenshotBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_reg_screenshot_save");

		accountTv.setText(account);
		passwordTv.setText(pwd);

		loginGameBtn.setOnClickListener(this);
		screenshotBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View resource) {
		int id = resource.getId();
		if (id == loginGameBtn.getId()) {// 登录游戏
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REGIST_FAST_SUCCESS_LOGIN);
			// Uses the text in the views, which onCreate filled with the constructor's values.
			String username = accountTv.getText().toString();
			String password = passwordTv.getText().toString();
			DialogManager.getInstance().showProgressDialog("", mContext);
			AccountManager.getInstance().requestData(mContext, username, password);
		} else if (id == screenshotBtn.getId()) {// 截图保存
			UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REGIST_FAST_SCREEN);
			ScreenshotAnimator screen = new ScreenshotAnimator(mContext);
			ToastUtil.showToast("截图已保存到图库中", mContext);
			screen.showShotAnimation(getWindow().getDecorView(), new ScreenshotAnimator.ScreenshotCallback() {
				// Visibility of the content saved on a true callback and restored on the following
				// false one. It starts false, so a false arriving first leaves the content hidden.
				private boolean isVisiable;

				@Override
				public void updateView(final boolean currentVisitbility) {
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							if (currentVisitbility) { // 显示信息的时候隐藏弹窗
								isVisiable = contentView.getVisibility() == View.VISIBLE;
								contentView.setVisibility(View.GONE);
							} else {
								contentView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
							}
						}
					};
					// Posting runs the visibility change on the thread that owns contentView,
					// whatever thread calls updateView.
					contentView.post(runnable);
				}
			}, true, true);
		}
	}
}
