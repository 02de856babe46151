/*
 * Sends a daily sign-in request for the logged-in user and reacts to the sign status in the reply.
 * requestSignInfo starts a NetRequestTask, on the thread pool where that is available. onSuccess
 * reads the status and shows a matching toast. For status 1 or 2 it also stores the current time
 * as the sign date in KPSDKParams, then passes the data to the sign-info callback in
 * CallBackRegistry. Rejected replies, network failures and parse errors only show a toast, and
 * cancellation does nothing.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.UCSignInfoResult;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SignInfoControl extends BaseControl implements RequestCallback
{

	public SignInfoControl(Context context)
	{
		super(context);
	}

	public final void requestSignInfo()
	{
		List<NameValuePair> parse = new ArrayList<NameValuePair>();
		parse.add(new BasicNameValuePair("Logintype", "3"));

		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));

		NetRequestTask task = new NetRequestTask(parse, data, this, mContext, "95", false, false);
		// From Honeycomb on, the thread-pool executor keeps this task from waiting behind other
		// AsyncTasks.
		if (Utils.hasHoneycomb())
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
		{
			task.execute();
		}
	}

	@Override
	public final void onSuccess(Object content)
	{
		String str = (String) content;
		try
		{
			UCResultWrapper<UCSignInfoResult> wrapper = HttpToolkit.ucDataSwitch(str, UCSignInfoResult.class);

			if (wrapper.getSuccess() && wrapper.getErrorCode() == 0){
				// Statuses 1 and 2 both store the time in milliseconds, so signing again on the
				// same day still refreshes the stored date. Any other status keeps the old date.
				if (wrapper.getData().getSignStatus() == 1){
					//签到成功
					ToastUtil.showToast("签到成功", mContext);
					KPSDKParams.getInstance(mContext).setSignDate(System.currentTimeMillis());
				}else if (wrapper.getData().getSignStatus() == 2){
					//你今天已经签过
					ToastUtil.showToast("您今天已经签过", mContext);
					KPSDKParams.getInstance(mContext).setSignDate(System.currentTimeMillis());
				}else{
					//签到失败
					ToastUtil.showToast("签到失败，请重试！", mContext);
				}
				
				
				// The callback gets the data for every status, including the failure branch above,
				// so it can read the status itself.
				CallBackRegistry.getInstance().getGetSignInfoCallBack().onRequestSuccess(wrapper.getData());
				
				LogUtil.d(wrapper.getData().toString());
			}else{
				ToastUtil.showToast("数据获取失败!", mContext);
				LogUtil.e(wrapper.getErrorMessage());
			}
		} catch (Exception e)
		{
			// The exception's own message becomes the toast text.
			ToastUtil.showToast(e.getMessage(), mContext);
		}
	}

	@Override
	public final void onfailure(Object content)
	{
		ToastUtil.showToast("数据获取失败!", mContext);
	}

	/**
	 * Cancellation shows nothing and leaves the stored sign date unchanged.
	 */
	@Override
	public final void onCancle(Object content)
	{

	}

	@Override
	public final Object doInBackground() throws BaseException
	{
		return null;
	}

	@Override
	public final void onPreExecute()
	{

	}

}
