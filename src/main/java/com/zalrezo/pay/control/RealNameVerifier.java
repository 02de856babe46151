/*
 * Sends a real-name check, made up of a name and an ID number tied to the signed-in user, and
 * reports the result. verifyIdentity stores the caller's IdentityCallback, splits the fields into
 * two parameter lists and starts a NetRequestTask. onSuccess parses the reply and calls
 * onVerifySuccess only when the server accepts it. A rejection, a parse error or a network failure
 * each end in a toast and never reach the callback, and cancellation does nothing.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实名认证
 *
 */
public final class RealNameVerifier extends BaseControl implements RequestCallback{
	/**
	 * Only the most recent caller is kept, so a reply to an earlier request is reported to the
	 * later callback.
	 */
	private IdentityCallback callback=null;
	
	public RealNameVerifier(Context context){
		super(context);
	}
	
	
	
	
	/**
	 * 验证
	 * @param name        填写的姓名
	 * @param idNumber    填写的身份证号
	 * @param callback    回调函数
	 */
	public void verifyIdentity(String name,String idNumber,IdentityCallback callback){
		this.callback=callback;
		
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("LoginType", "3"));
		
		List<NameValuePair> ucParams=new ArrayList<NameValuePair>();
		// The login result is used without a null check here, so verifyIdentity must run only
		// after sign-in.
		ucParams.add(new BasicNameValuePair("Ucid",UserUtil.getLoginResult().getUcuid()));
		// The ""+ concatenation sends a null name or ID number as the text "null".
		ucParams.add(new BasicNameValuePair("Name", ""+name));
		ucParams.add(new BasicNameValuePair("IDCard", ""+idNumber));
		
		NetRequestTask requestTask = new NetRequestTask(params, ucParams, this, mContext, "119", false, false);
		// On this branch the task goes to the shared AsyncTask thread pool rather than through
		// plain execute().
		if (Utils.hasHoneycomb()) {
			requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			requestTask.execute();
		}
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
		String result = (String) arg;
		try{
			// The reply is parsed as UCUserInfoResult and then cast, and any exception here,
			// including a failed cast, falls into the catch and shows the failure toast.
			UCResultWrapper resp = (UCResultWrapper)HttpToolkit.ucDataSwitch(result, UCUserInfoResult.class);
			if(resp.getErrorCode()==0 && resp.getSuccess()){
				if(this.callback!=null)
					callback.onVerifySuccess();
			}else{
				if(!TextUtils.isEmpty(resp.getErrorMessage()))
					ToastUtil.showToast(resp.getErrorMessage(),mContext);
				else
					ToastUtil.showToast("获取数据失败", mContext);
			}
		}catch(Exception e){
			ToastUtil.showToast("获取数据失败", mContext);
		}		
	}

	@Override
	public void onfailure(Object arg) {
		ToastUtil.showToast("获取数据失败",mContext);
	}

	@Override
	public void onCancle(Object arg) {
		
	}

	

	/**
	 * Called only for an accepted verification; there is no failure method, because failures are
	 * shown as toasts.
	 */
	public static interface IdentityCallback {
		/**
		 * 验证成功
		 */
		public void onVerifySuccess();
	}
}
