/*
 * Submits an email-based password change and reports the server's answer through toasts and
 * dialogs. changePasswordByEmail builds the form fields and starts a NetRequestTask with this
 * object as its RequestCallback, and onSuccess, onfailure and onCancle handle the outcome. The
 * dialogType string set through setDialogType is shared by all of these. Only when it equals
 * "CheckEmailDialog" is a progress dialog shown and closed, and only then does a success also
 * close the change-password dialog and call UserUtil.userloginByTel. setDialogType must be called
 * before the request, since each of these steps calls equals on the field.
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
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 邮箱找回账号密码
 */
public final class EmailPasswordChangeController extends BaseControl implements RequestCallback {
	private String dialogType;
	public void setDialogType(String dialogType){
		this.dialogType=dialogType;
	}
	public EmailPasswordChangeController(Context context) {
		super(context);
	}

	/**
	 * 修改提交请求
	 * 
	 * @param email
	 * @param yzm
	 */
	public void changePasswordByEmail(String email, String yzm, String newPass) {
		// 邮箱修改密码进度条
		if (dialogType.equals("CheckEmailDialog")) {
			DialogManager.getInstance().showProgressDialog("", mContext);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Email", email));
		params.add(new BasicNameValuePair("Code", yzm));
		params.add(new BasicNameValuePair("Newpassword", newPass));
		params.add(new BasicNameValuePair("Logintype", "3"));
		// Ucid is added only when a login result exists, so a signed-out user sends the request
		// without it.
		if (UserUtil.getLoginResult() != null) {
			params.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		}
		new NetRequestTask(params, this, mContext, "67", true).execute();
	}
	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onSuccess(Object arg) {
		if (dialogType.equals("CheckEmailDialog")) {
			DialogManager.getInstance().closeProgressDialog();
		}
		String result = (String) arg;
		try {
			// Any exception from parsing or from reading resp is caught below and shown as the
			// SDK-error string.
			UCResultWrapper resp = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			// Both checks must pass: an error code of 0 with success false still takes the failure
			// branch.
			if (resp.getErrorCode() == 0 && resp.getSuccess()) {
				if (dialogType.equals("CheckEmailDialog")) {
					DialogManager.getInstance().closeChangePasswdDialog();
					UserUtil.userloginByTel(mContext);
				}
				// The success toast shows for any dialogType; without "CheckEmailDialog" it is the
				// only visible effect.
				ToastUtil.showToast(
						ReflectResource.getInstance(mContext).getString("beltato_change_passwd_success"), mContext);
			} else {
				// Falls back to the local error string when the server message is null or empty.
				if (TextUtils.isEmpty(resp.getErrorMessage())) {
					ToastUtil.showToast(
							ReflectResource.getInstance(mContext).getString("beltato_change_passwd_err"), mContext);
				} else {
					ToastUtil.showToast(resp.getErrorMessage(), mContext);
				}
			}
		} catch (Exception e) {
			ToastUtil.showToast(
					ReflectResource.getInstance(mContext).getString("beltato_change_passwd_err_sdk"), mContext);
		}
	}

	@Override
	public void onfailure(Object arg) {
		if (dialogType.equals("CheckEmailDialog")) {
			DialogManager.getInstance().closeProgressDialog();
		}
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_change_passwd_err_sdk"),
				mContext);
	}

	@Override
	public void onCancle(Object arg) {
		// Cancelling only removes the progress dialog; no toast is shown.
		if (dialogType.equals("CheckEmailDialog")) {
			DialogManager.getInstance().closeProgressDialog();
		}
	}
}
