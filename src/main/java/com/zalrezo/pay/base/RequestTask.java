/*
 * An AsyncTask that sends one signed GET or POST through SignedRequest and reports the outcome to
 * a RequestCallback on the main thread. doRequest runs in the background and returns a status
 * code. onPostExecute maps that code to onSuccess, onfailure or onCancle, while result and
 * requestError carry the data between the two threads. The public execute starts the task with no
 * arguments.
 */
package com.zalrezo.pay.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

import org.apache.http.NameValuePair;

public final class RequestTask extends AsyncTask
{
	private Context mContext;
	private String urlKey;
	private List<NameValuePair> otherParams;
	private List<NameValuePair> noSignParams;
	private String result = "";
	private BaseException requestError;
	private RequestCallback callback;
	private boolean cancelled = false;
	private boolean isGet = false;

	public RequestTask(List<NameValuePair> params, List<NameValuePair> noSignParams, RequestCallback callback, Context context, String key, boolean is)
	{
		this.callback = callback;
		mContext = context;
		urlKey = key;
		otherParams = params;
		this.noSignParams = noSignParams;
		this.isGet = is;

	}

	// 异步回调
	protected final void onPostExecute(Object status)
	{
		// Codes from doRequest: 0 means success with result, 1 means failure with requestError,
		// and 2 means cancelled or no network. The cancelled flag suppresses every callback.
		Integer statusInt = (Integer) status;
		super.onPostExecute(statusInt);
		if (!cancelled && callback != null )
		{
			switch (statusInt)
			{
			case 0: // 成功
				callback.onSuccess(result);
				break;
			case 1: // 失败
				callback.onfailure(requestError);
				break;
			case 2: // 取消
				callback.onCancle(null);
				break;
			default:
				break;
			}
		}
	}

	protected final Object doInBackground(Object[] params)
	{
		return this.doRequest();
	}

	private Integer doRequest()
	{
		if (cancelled)
		{
			return 2;
		}
		// 检测网络
		if (!CheckUtil.checkNetworkConnection(mContext))
		{
			ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_net_noconnect"), mContext);
			return 2;
		}
		try
		{
			SignedRequest signedRequest = new SignedRequest(mContext, urlKey);
			if (isGet)
			{
				this.result = signedRequest.getSigned(otherParams, noSignParams);
			}
			else
			{
				this.result = signedRequest.postSigned(otherParams, noSignParams);
			}
		}
		catch (BaseException e)
		{
			// Only BaseException is caught; SignedRequest wraps its signing errors in it.
			requestError = e;
			return 1;
		}
		return 0;
	}

	protected final void onCancelled()
	{
		cancelled = true;
		super.onCancelled();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected final void onCancelled(Object status)
	{
		Integer statusInt = (Integer) status;
		cancelled = true;
		super.onCancelled(statusInt);
	}

	public final void execute()
	{
		// From Honeycomb on, the thread pool executor lets several requests run in parallel
		// instead of one after another.
		if (Utils.hasHoneycomb())
		{
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		else
		{
			super.execute(new Void[0]);
		}
	}
}
