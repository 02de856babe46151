/*
 * Lets the logged-in user bind a phone number by requesting an SMS code and then submitting the
 * number and the code. onClick validates input before each step. The code button checks the
 * number, starts the TimeTextView countdown and calls AccountManager.sendSms. The commit button
 * checks the number and code, registers a BindTelCallBack with CallBackRegistry, shows loading and
 * calls AccountManager.bindTel. That callback later either stores the number and swaps the
 * verification dialogs for the account safety dialog, or just hides loading.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.BindTelCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * @Description 手机号码绑定验证界面
 */
public final class PhoneBindDialog extends BaseLoadDialog implements View.OnClickListener
{
	private View contentView;
	//返回按钮
	private TextView returnButton;
	private TextView titleView;
	//输入手机号码
	private CustomText phoneInput;
	//输入的验证码
	private CustomText codeInput;
	//获取验证码的按钮
	private TimeTextView codeRequestButton;
	//确认绑定按钮
	private TextView commitButton;
	//输入手机号码部分布局容器
	private LinearLayout phoneLayout;
	private String checkCode;
	/**
	 * The success callback reads this field when it fires, not at commit time. It therefore holds
	 * whatever number the latest code request or commit stored.
	 */
	private String phoneNumber;

	public PhoneBindDialog(Context context) 
	{
		super(context);
	}
	
	@Override
	public View getContentView() 
	{	return contentView;	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if(id == returnButton.getId())
		{
			DialogManager.getInstance().closePhoneNumBindingAlterDialog();
		}
		else if (id ==  codeRequestButton.getId())
		{
			phoneNumber = phoneInput.getText().toString();
			// An empty number gets its own message before the validity check. "" shows
			// beltato_phone_num_is_null, while a malformed number shows beltato_check_tel_valid.
			if(TextUtils.isEmpty(phoneNumber))
			{
				ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_phone_num_is_null"), mContext);
				return;
			}
			if(!CheckUtil.isPhoneNumberValid(phoneNumber))
			{
				ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_tel_valid"), mContext);
				return;
			}
			// The countdown starts as soon as validation passes, before the SMS request is made.
			codeRequestButton.beginRun();
			AccountManager.getInstance().sendSms(mContext, phoneNumber, 2,"PhoneNumBindingAlterDialog");
		}
		else if (id == commitButton.getId())
		{
			String checkCodeString = codeInput.getText().toString();
			checkCode = checkCodeString;
			phoneNumber = phoneInput.getText().toString();
			// On commit the number is checked only for validity, with no separate empty message,
			// and it is checked before the code.
			if(!CheckUtil.isPhoneNumberValid(phoneNumber))
			{
				ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_tel_valid"), mContext);
				return;
			}
			if(TextUtils.isEmpty(checkCodeString))
			{
				ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_checkcode_is_empty"), mContext);
			}
			else
			{
				// The anonymous callback needs this dialog to end loading and to reach its
				// context.
				final PhoneBindDialog instence = this ; 
				// Registered before bindTel is called, so the callback is already in place when
				// the result is reported.
				CallBackRegistry.getInstance().setBindTelCallBack(new BindTelCallBack() {
					@Override
					public void Success() {
						// onLoadSuccess is used in both outcomes only to end the loading state
						// started at commit.
						instence.onLoadSuccess();//隐藏loading动画
						UserUtil.getLoginResult().setTele(phoneNumber);
						// The account safety dialog is shown first, then the binding and
						// verification dialogs are closed.
						DialogManager.getInstance().showAccountSafeDialog(instence.mContext);
						DialogManager.getInstance().closePhoneNumBindingAlterDialog();
						DialogManager.getInstance().closeChooseCheckWayDialog();
						DialogManager.getInstance().closeEmailCodevalidDialog();
						DialogManager.getInstance().closeSendEmaillCheckDialog();
						DialogManager.getInstance().closeCheckPasswordDialog();
						DialogManager.getInstance().closePhoneNumCheckDialog();
					}
					@Override
					public void Failure() {
						instence.onLoadSuccess();//隐藏loading动画
					}
				});
				onLoadStart();//显示loading动画
				AccountManager.getInstance().bindTel(mContext, phoneNumber, checkCodeString, 2);
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) 
	{
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_account_phone_check_layout");
		setContentView(contentView);
		returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
		phoneInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_phonenum_input_et");
		codeInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_check_code_input_et");
		codeRequestButton = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_phone_check_code_request_bt");
		commitButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_phone_check_commit_tv");
		phoneLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_phonenum_ly");
		//手机号码绑定标题
		titleView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		titleView.setText(ReflectResource.getInstance(mContext).getString("bind_phone_text"));
		codeRequestButton.setViewStyle(ReflectResource.getInstance(mContext).getDrawable("kp_btn_uc_code"), 
										ReflectResource.getInstance(mContext).getDrawable("kp_btn_uc_code_red"), 
										ReflectResource.getInstance(mContext).getColor("orange"), 
										ReflectResource.getInstance(mContext).getColor("beltato_white"));
		// The beltato_phonenum_ly container is hidden every time the dialog is created.
		phoneLayout.setVisibility(View.GONE);
		CheckUtil.inputFilterSpace(phoneInput);
		CheckUtil.inputFilterSpace(codeInput);
		returnButton.setOnClickListener(this);
		codeRequestButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, and super.dispatchKeyEvent still runs and can reach
        // onBackPressed. One back press may therefore call closePhoneNumBindingAlterDialog more
        // than once.
        switch (event.getKeyCode()) {
                /* 监听返回键 */
                case KeyEvent.KEYCODE_BACK:
        			DialogManager.getInstance().closePhoneNumBindingAlterDialog();
                    break;
        }
        return super.dispatchKeyEvent(event);
    }
	
	@Override
    public void onBackPressed() {
        // The default back handling runs first, then DialogManager closes this dialog.
        super.onBackPressed();
		DialogManager.getInstance().closePhoneNumBindingAlterDialog();
    }
}
