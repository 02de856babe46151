/*
 * Shows the account-security screen: a safety percentage from the user's profile fields, the bound
 * phone and email with edit or bind buttons, and entries for password change and personal info.
 * onCreate inflates the layout, then starts two independent requests: the binding-status query,
 * answered through the callback registered in CallBackRegistry, and the gift-switch request. Each
 * handler redraws the phone and email rows from the fields bindingStatus and giftSwitchInfo. The
 * binding handler also writes bind flags, phone number and email into UserUtil.getSafeFlowInfo();
 * onClick later reads those flags and sets a purpose code on the same object before DialogManager
 * opens the next dialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.control.BindGiftSwitchTask;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * @description 账户安全界面
 * 
 */
public final class AccountSafeDialog extends BaseLoadDialog implements View.OnClickListener {
	private View contentView;
	private TextView phoneText;
	private TextView emailText;
	private LinearLayout personalInfoLayout;
	private TextView phoneButton;
	private TextView emailButton;
	private LinearLayout passwordLayout;
	/**
	 * Null until the binding-status callback succeeds; the gift-switch callback checks it to
	 * decide whether it can redraw the rows yet.
	 */
	private UCAccountBindingStatusResult bindingStatus = null;
	/**
	 * Null until the gift-switch result arrives; while null, unbound rows show the plain bind
	 * label rather than the gift one.
	 */
	private BindGiftSwitchInfo giftSwitchInfo = null;

	private TextView returnButton;
	/**
	 * 标题内容
	 */
	private TextView titleText;
	/**
	 * 安全信息
	 */
	private TextView safeInfoText;

	public AccountSafeDialog(Context context) {
		super(context);
	}

	@Override
	public final void onClick(View oView) {
		final int id = oView.getId();
		if (id == returnButton.getId()) {
			// 返回
			DialogManager.getInstance().closeAccountSafeDialog();
		} else if (id == emailButton.getId()) {
			// 邮箱安全
			if (UserUtil.getSafeFlowInfo().isBindEmaill()) {
				UserUtil.getSafeFlowInfo().setPurpose(4);
				DialogManager.getInstance().showEmailCheckDialog(mContext);
			} else {
				UserUtil.getSafeFlowInfo().setPurpose(2);
				DialogManager.getInstance().showCheckPasswordDialog(mContext);
			}
		} else if (id == phoneButton.getId()) {
			// 手机安全
			if (UserUtil.getSafeFlowInfo().isBindPhone()) {
				UserUtil.getSafeFlowInfo().setPurpose(3);
				DialogManager.getInstance().showPhoneNumCheckDialog(mContext);
			} else {
				UserUtil.getSafeFlowInfo().setPurpose(1);
				DialogManager.getInstance().showCheckPasswordDialog(mContext);
			}
		} else if (id == passwordLayout.getId()) {
			// 修改密码
			UserUtil.getSafeFlowInfo().setPurpose(5);
            // Password change offers a choice of verification way only when at least one of email
            // or phone is bound; with neither bound, the password check is the only path.
            if (UserUtil.getSafeFlowInfo().isBindEmaill() || UserUtil.getSafeFlowInfo().isBindPhone()) {
                DialogManager.getInstance().showChooseCheckWayDialog(mContext);
            } else {
                DialogManager.getInstance().showCheckPasswordDialog(mContext);
            }
		} else if (id == personalInfoLayout.getId()) {
			// 个人信息
			DialogManager.getInstance().showVipUserInfoRecordDialog(mContext);
		}
	}

	/**
	 * Recomputes the percentage from the current user info, so calling it after that info changes
	 * brings the text up to date.
	 */
	public final void refreshSafeInfo() {
		safeInfoText.setText(calculateSafeProgress());
	}

	/**
	 * 计算安全系数
	 * 
	 * @return
	 */
	private static String calculateSafeProgress() {
		int safePro = 100;
		if (TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getCNName())) {
			safePro = safePro - 20;
		}
		if (TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getAddress())) {
			safePro = safePro - 20;
		}
		if (TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getIDCard())) {
			safePro = safePro - 20;
		}

		if (TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getSex())) {
			safePro = safePro - 20;
		}
		if (TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getBirthday())) {
			safePro = safePro - 20;
		}
		return safePro + "%";
	}

	@Override
	public final View getContentView() {
		return contentView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout and every widget are looked up by resource name through ReflectResource; the
		// listeners and the initial percentage below depend on these views being assigned first.
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_account_safe_layout");
		setContentView(contentView);
		// 获取账号安全信息
		safeInfoText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_info_tv");
		// 获取手机号
		phoneText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "pay_phone_num");
		// 修改手机号
		phoneButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_modify_phonenum");
		// 邮箱地址
		emailText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_edit_emaill_tv");
		// 修改邮箱地址
		emailButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_modify_email");
		// 个人信息
		personalInfoLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_link_personal_info");
		// 修改密码
		passwordLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_modify_pwd_bt");
		// 返回按钮
		returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
		// 界面标题
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		titleText.setText(ReflectResource.getInstance(mContext).getString("account_safe_text"));

		// 安全系数
		safeInfoText.setText(calculateSafeProgress());
		phoneButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		personalInfoLayout.setOnClickListener(this);
		// Registered before queryBindingStatus is called so that the binding result has a handler. This
		// callback and the gift-switch callback can arrive in either order.
		CallBackRegistry.getInstance().setRequestBindingInfoCallBack(new RequestBindingInfoCallBack() {

			@Override
			public void onRequestSuccess(UCAccountBindingStatusResult result) {
			    // Stored so that a later gift-switch result can redraw the rows with this status.
			    bindingStatus = result;
				// Only a value of exactly 1 counts as bound; any other value takes the unbound
				// branch, which clears the stored phone number in the safe-flow info.
				if (1 == bindingStatus.getValidTel()) {
					// 已绑定手机
					UserUtil.getSafeFlowInfo().setBindPhone(true);
					UserUtil.getSafeFlowInfo().setBindPhoneNum(bindingStatus.getTel());
					phoneText.setText("" + bindingStatus.getTel());
					phoneButton.setText(ReflectResource.getInstance(mContext).getString("edit_btn_text"));
					phoneText.setText("" + bindingStatus.getTel());
				} else {
					UserUtil.getSafeFlowInfo().setBindPhone(false);
					UserUtil.getSafeFlowInfo().setBindPhoneNum(null);
					phoneText.setText(ReflectResource.getInstance(mContext).getString("safe_phone_text"));
					// The gift label is used only if the gift-switch result has already arrived
					// and reports a positive phone gift; otherwise the plain bind label shows, and
					// the gift callback may relabel it later.
					phoneButton.setText(ReflectResource.getInstance(mContext)
							.getString(giftSwitchInfo != null && giftSwitchInfo.getBindTelGift() > 0 ? "bind_btn_text_gift" : "bind_btn_text"));
				}
				if (1 == bindingStatus.getValidEmail()) {
					// 已绑定邮箱
					UserUtil.getSafeFlowInfo().setBindEmaill(true);
					UserUtil.getSafeFlowInfo().setBindEmaillName(bindingStatus.getEmail());
					emailText.setText(bindingStatus.getEmail());
					emailButton.setText(ReflectResource.getInstance(mContext).getString("edit_btn_text"));
				} else {
					UserUtil.getSafeFlowInfo().setBindEmaill(false);
					UserUtil.getSafeFlowInfo().setBindEmaillName(null);
					emailText.setText(ReflectResource.getInstance(mContext).getString("safe_email_text"));
					emailButton.setText(ReflectResource.getInstance(mContext)
							.getString(giftSwitchInfo != null && giftSwitchInfo.getBindEmailGift() > 0 ? "bind_btn_text_gift" : "bind_btn_text"));
				}
				// Ends the loading state begun before the query; the failure path below also calls
				// it, after closing the dialog.
				onLoadSuccess();
			}

			@Override
			public void onRequetFailed() {
				DialogManager.getInstance().closeAccountSafeDialog();
				onLoadSuccess();
			}
		});
		onLoadStart();
		// Login type is 1 for a phone login and 0 otherwise, and the account sent is the phone
		// number or the username to match.
		AccountManager.getInstance().queryBindingStatus(mContext, UserUtil.getLoginResult().isTelLogin() ? 1
				: 0,
				UserUtil.getLoginResult().isTelLogin() ? UserUtil.getLoginResult().getTele() : UserUtil.getLoginResult().getUsername(), 2);
		
		// 请求绑定送额度开关
		new BindGiftSwitchTask(mContext).requestSwitch(new BindGiftSwitchTask.SwitchCallback() {
            @Override
            public void onSwitchResult(BindGiftSwitchInfo giftSwitchInfo) {
                // Saved before the check below so that a binding result arriving later reads it.
                AccountSafeDialog.this.giftSwitchInfo = giftSwitchInfo;
                // When the binding status has not arrived yet, only the field is updated and the
                // binding callback later draws the rows with this value; when it has, the rows are
                // redrawn here so the gift labels reflect the new switch info.
                if (bindingStatus != null) {
                    if (1 == bindingStatus.getValidTel()) {
                        // 已绑定手机
                        UserUtil.getSafeFlowInfo().setBindPhone(true);
                        UserUtil.getSafeFlowInfo().setBindPhoneNum(bindingStatus.getTel());
                        phoneText.setText("" + bindingStatus.getTel());
                        phoneButton.setText(ReflectResource.getInstance(mContext).getString("edit_btn_text"));
                        phoneText.setText("" + bindingStatus.getTel());
                    } else {
                        UserUtil.getSafeFlowInfo().setBindPhone(false);
                        UserUtil.getSafeFlowInfo().setBindPhoneNum(null);
                        phoneText.setText(ReflectResource.getInstance(mContext).getString("safe_phone_text"));
                        phoneButton.setText(ReflectResource.getInstance(mContext).getString(
                                AccountSafeDialog.this.giftSwitchInfo != null
                                        && AccountSafeDialog.this.giftSwitchInfo.getBindTelGift() > 0 ? "bind_btn_text_gift"
                                        : "bind_btn_text"));
                    }
                    if (1 == bindingStatus.getValidEmail()) {
                        // 已绑定邮箱
                        UserUtil.getSafeFlowInfo().setBindEmaill(true);
                        UserUtil.getSafeFlowInfo().setBindEmaillName(bindingStatus.getEmail());
                        emailText.setText(bindingStatus.getEmail());
                        emailButton.setText(ReflectResource.getInstance(mContext).getString("edit_btn_text"));
                    } else {
                        UserUtil.getSafeFlowInfo().setBindEmaill(false);
                        UserUtil.getSafeFlowInfo().setBindEmaillName(null);
                        emailText.setText(ReflectResource.getInstance(mContext).getString("safe_email_text"));
                        emailButton.setText(ReflectResource.getInstance(mContext).getString(
                                AccountSafeDialog.this.giftSwitchInfo != null
                                        && AccountSafeDialog.this.giftSwitchInfo.getBindEmailGift() > 0 ? "bind_btn_text_gift"
                                        : "bind_btn_text"));
                    }
                    onLoadSuccess();
                }
            }
		});
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeAccountSafeDialog();
	}
}
