/*
 * Fetches one page of coin records for the logged-in user and reports the result through a
 * KpCoinRecordCallback. requestCoinRecords stores the callback in a field, builds two parameter
 * lists and starts a NetRequestTask that calls back into this object. onSuccess, onfailure and
 * onCancle then all answer the stored callback. A second request made before the first returns
 * replaces that callback, so both responses go to the newer listener. requestCoinRecords must run
 * before any response arrives, or the field is still null.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.dialog.PayRecordDialog.KpCoinRecordCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.KPCoinRecordBean;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CoinRecordControl extends BaseControl implements RequestCallback
{

	/**
	 * Set by each requestCoinRecords call and read by every response handler, so one instance
	 * serves one listener at a time.
	 */
	private KpCoinRecordCallback callback;

	public CoinRecordControl(Context context)
	{
		super(context);
	}

	/**
	 * 
	 * @param beginTime
	 *            开始日期查询条件
	 * @param endTime
	 *            结束日期查询条件
	 */
	public final void requestCoinRecords(String beginTime, String endTime, String currentPage, String pageSize, final KpCoinRecordCallback callback)
	{
		this.callback = callback;
		// The first list is passed to NetRequestTask apart from the second; only the second
		// carries the caller's date range and paging values.
		List<NameValuePair> parse = new ArrayList<NameValuePair>();
		parse.add(new BasicNameValuePair("Logintype", "3"));

		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
		data.add(new BasicNameValuePair("BusSysTag", "3"));
		data.add(new BasicNameValuePair("GameID", ""));
		data.add(new BasicNameValuePair("BeginTime", beginTime));
		data.add(new BasicNameValuePair("EndTime", endTime));
		data.add(new BasicNameValuePair("CurrentPage", currentPage));
		data.add(new BasicNameValuePair("PageSize", pageSize));

		NetRequestTask task = new NetRequestTask(parse, data, this, mContext, "101", false, false);
		// On Honeycomb and later, executeOnExecutor with the thread pool lets this task run
		// alongside other AsyncTasks instead of waiting behind them on the default serial
		// executor.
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
			UCResultWrapper<KPCoinRecordBean> wrapper = HttpToolkit.ucDataSwitch(str, KPCoinRecordBean.class);
			wrapper = new Gson().fromJson(str, new TypeToken<UCResultWrapper<KPCoinRecordBean>>(){}.getType());

			// Only success true together with error code 0 passes the data on; any other reply, or
			// an exception while parsing, calls onFailed with no detail.
			if (wrapper.getSuccess() && wrapper.getErrorCode() == 0){
				callback.onLoaded(wrapper.getData());
			}else{
				callback.onFailed();
			}
		} catch (Exception e)
		{
			LogUtil.e(e.getMessage());
			callback.onFailed();
		}
	}

	@Override
	public final void onfailure(Object content)
	{
		// Network failure and cancellation also end in onFailed, so the listener cannot tell them
		// apart from a rejected reply.
		callback.onFailed();
	}

	@Override
	public final void onCancle(Object content)
	{
		callback.onFailed();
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
