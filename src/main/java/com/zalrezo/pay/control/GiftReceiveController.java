package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.HttpRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 礼包领取
 *
 */
public final class GiftReceiveController extends BaseControl implements RequestCallback {

	public GiftReceiveController(Context context) {

		super(context);
	}

	public void receiveGift(String giftId, String Code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserId", (UserUtil.getLoginResult().getUcuid() + "")));
		if(UserUtil.getUcUserInfoResult()!=null&&UserUtil.getUcUserInfoResult().getVipInfo()!=null)
		{
			params.add(new BasicNameValuePair("VipGrade",(UserUtil.getUcUserInfoResult().getVipInfo().getVIP() + "")));
		}else
		{
			params.add(new BasicNameValuePair("VipGrade",(UserUtil.getLoginResult().getVipinfo().getVip() + "")));
		}

		params.add(new BasicNameValuePair("GiftId", giftId));
		params.add(new BasicNameValuePair("Codes", Code));
		params.add(new BasicNameValuePair("UserName",UserUtil.getLoginResult().getUsername()));
		params.add(new BasicNameValuePair("IP",TelephoneUtil.getWifiAddress(mContext)));
		HttpRequestTask mHttpRequestTask = new HttpRequestTask(params, null, this, mContext, "93", true);

		if (Utils.hasHoneycomb()) {
			mHttpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mHttpRequestTask.execute();
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onSuccess(Object result) {
		LogUtil.d(result.toString());
		try {
			String data = (String) result;
			JSONObject json=new JSONObject(data);
			if (json.getInt("code")==1) {
				ToastUtil.showToast("领取成功", mContext);
				CallBackRegistry.getInstance().getGetCodeCallBack().onRequestSuccess(json.getString("data"), false);
			} else {
				if (!TextUtils.isEmpty(json.getString("msg"))) {
					ToastUtil.showToast(json.getString("msg"), mContext);
					CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
				} else {
					ToastUtil.showToast("领取失败", mContext);
					CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
				}
			}
		} catch (Exception e) {
			ToastUtil.showToast("领取失败！", mContext);
			CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
		}
	}

	@Override
	public final void onfailure(Object result) {
		CallBackRegistry.getInstance().getGetCodeCallBack().onRequestFailure();
	}

	@Override
	public void onCancle(Object result) {

	}

	@Override
	public Object doInBackground() throws BaseException {
		Object result = null;
		return result;
	}

}
