/*
 * Resets a password from a phone number and verification code, showing a progress dialog for the
 * whole request. resetPasswordByTel opens the dialog and starts a NetRequestTask with this object
 * as its RequestCallback, and each of onSuccess, onfailure and onCancle closes it first. On an
 * accepted reset the change-password dialog is closed and UserUtil.userloginByTel is called. Every
 * other outcome only shows a toast.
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
 * 重设密码
 * 
 */
public final class TelPasswordResetController extends BaseControl implements RequestCallback {


	public TelPasswordResetController(Context context) {
		super(context);
	}

	/**
	 * 修改提交请求
	 * 
	 * @param tel
	 * @param yzm
	 */
	public void resetPasswordByTel(String tel, String yzm, String newPass) {
		// 手机修改密码进度条
		DialogManager.getInstance().showProgressDialog("", mContext);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Tel", tel));
		// The code goes under the key Checkcode here, and no Ucid is sent, so the request does not
		// depend on a login result.
		params.add(new BasicNameValuePair("Checkcode", yzm));
		params.add(new BasicNameValuePair("Newpassword", newPass));
		params.add(new BasicNameValuePair("Logintype", "3"));
		new NetRequestTask(params, this, mContext, "36", true).execute();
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
		DialogManager.getInstance().closeProgressDialog();
		String result = (String) arg;
		try {
			UCResultWrapper resp = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			// Error code 0 and a true success flag are both required; either one alone is a
			// failure.
			if (resp.getErrorCode() == 0 && resp.getSuccess()) {
				ToastUtil.showToast(
						ReflectResource.getInstance(mContext).getString("beltato_change_passwd_success"), mContext);
				DialogManager.getInstance().closeChangePasswdDialog();
				UserUtil.userloginByTel(mContext);
			} else {
				// On rejection the change-password dialog stays open, and a null or empty server
				// message falls back to the local error string.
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
		DialogManager.getInstance().closeProgressDialog();
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_change_passwd_err_sdk"),
				mContext);
	}

	@Override
	public void onCancle(Object arg) {
		// Cancellation closes the progress dialog without a toast.
		DialogManager.getInstance().closeProgressDialog();
	}
}
