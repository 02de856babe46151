/*
 * Binds or rebinds an email address after the user enters a code, then updates whichever dialog
 * flow started it and checks for a bind gift. rebindEmail builds the form, starts a NetRequestTask
 * with this object as the RequestCallback and keeps the task in requestTask. The dialogType set
 * through setDialogType picks both the request identifier and what the callbacks do.
 * "BindingEmailDialog" updates the binding dialog, while "EmailCodevalidDialog" and
 * "UserRebindEmailByCode" show the account-safety dialog and close the earlier ones. setDialogType
 * has to run before rebindEmail, because rebindEmail, onSuccess and onfailure all call equals on
 * the field.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 邮箱绑定 || 修改邮箱
 * 
 */
public final class EmailRebindController extends BaseControl implements RequestCallback {
	private String dialogType;
	public void setDialogType(String dialogType){
		this.dialogType=dialogType;
	}
	
	public EmailRebindController(Context context) {
		super(context);
	}
	
	
	
	/**
	 * 发送重绑请求
	 * 
	 * @param email
	 * @param yzm
	 */
	public void rebindEmail(String email, String yzm) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Email", email));
		params.add(new BasicNameValuePair("Code", yzm));
		params.add(new BasicNameValuePair("Logintype", "3"));
		if (UserUtil.getLoginResult() != null) {
			params.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		}
		// 如果是账号安全界面，则走重绑接口
		if (dialogType.equals("UserRebindEmailByCode")) {
			requestTask = new NetRequestTask(params, this, mContext, "122", true);
		} else {
			requestTask = new NetRequestTask(params, this, mContext, "66", true);
		}
		requestTask.execute();
	}
	
	
	/**
	 * Replaced by each rebindEmail call; nothing in this class reads it after execute.
	 */
	private NetRequestTask requestTask;
	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onSuccess(Object arg) {
		String result = (String) arg;
		try {
			UCResultWrapper resp = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			// Error code 0 and a true success flag are both required; either alone is handled as a
			// failure.
			if (resp.getErrorCode() == 0 && resp.getSuccess()) {
				// 如果是绑定过程
				if (dialogType.equals("BindingEmailDialog")) {
					DialogManager.getInstance().updataEmailBindingDialog(2);
				}
				// 如果是邮箱验证码界面调用
				else if (dialogType.equals("EmailCodevalidDialog")) {
					// The account-safety dialog is shown before the code, send and password-check
					// dialogs are closed.
					DialogManager.getInstance().showAccountSafeDialog(mContext);
					DialogManager.getInstance().closeEmailCodevalidDialog();
					DialogManager.getInstance().closeSendEmaillCheckDialog();
					DialogManager.getInstance().closeCheckPasswordDialog();
				}
				// 如果是账号安全界面调用
				else if (dialogType.equals("UserRebindEmailByCode")) {
					// 关闭之前的dialog，显示AccountSafeDialog

					DialogManager.getInstance().showAccountSafeDialog(mContext);
					// This path closes two more dialogs than the EmailCodevalidDialog path: the
					// email-check and choose-check-way dialogs.
					DialogManager.getInstance().closeEmailCodevalidDialog();
					DialogManager.getInstance().closeSendEmaillCheckDialog();
					DialogManager.getInstance().closeCheckPasswordDialog();
					DialogManager.getInstance().closeEmailCheckDialog();
					DialogManager.getInstance().closeChooseCheckWayDialog();
					ToastUtil.showToast(
							ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
							mContext);
				}
				
				// 查询礼品是否有效
                new BindGiftSwitchTask(mContext).requestSwitch(new BindGiftSwitchTask.SwitchCallback() {
                    @Override
                    public void onSwitchResult(BindGiftSwitchInfo info) {
                        // A null info or an email gift value of 0 or below shows the success toast
                        // instead of requesting the gift. The UserRebindEmailByCode path can
                        // therefore show that text twice. This flow passes false to
                        // requestBindGift, where TelBindController passes true.
                        if (info != null && info.getBindEmailGift() > 0) {
                            // 请求绑定礼包
                            new BindGiftTask(mContext).requestBindGift(false);
                        } else {
                            ToastUtil.showToast(
                                    ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
                                    mContext);
                        }
                    }
                });
			} else {
				if (dialogType.equals("BindingEmailDialog")) {
					// State 3 is set on the rejection, parse-error and network-failure paths
					// alike, while success uses 2.
					DialogManager.getInstance().updataEmailBindingDialog(3);
				}
				if (TextUtils.isEmpty(resp.getErrorMessage())) {
					ToastUtil.showToast(
							ReflectResource.getInstance(mContext).getString("beltato_bingding_email_err"),
							mContext);
				} else {
					ToastUtil.showToast(resp.getErrorMessage(), mContext);
				}
			}
		} catch (Exception e) {
			if (dialogType.equals("BindingEmailDialog")) {
				DialogManager.getInstance().updataEmailBindingDialog(3);
			}
			ToastUtil.showToast(
					ReflectResource.getInstance(mContext).getString("beltato_bingding_email_err_sdk"), mContext);
		}
	}

	@Override
	public void onfailure(Object arg) {
		// 如果是绑定过程
				if (dialogType.equals("BindingEmailDialog")) {
					DialogManager.getInstance().updataEmailBindingDialog(3);
				}
				ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_err_sdk"),
				mContext);
		
	}

	/**
	 * Cancellation changes no dialog and shows nothing, so the binding dialog keeps its current
	 * state.
	 */
	@Override
	public void onCancle(Object arg) {
		
	}
}
