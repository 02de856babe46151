/*
 * Runs one HTTP request off the UI thread and reports how it went to a RequestCallback on the UI
 * thread. A constructor fixes the URL, the parameter lists, signing and the GET/POST choice, and
 * executeTask starts the task. doInBackground hands off to doRequest, which stores either the
 * response body in the result field or the thrown BaseException in the exception field.
 * onPostExecute then turns doRequest's integer code into one callback call. The cancelled flag is
 * shared by these steps: once set, doRequest skips the request and onPostExecute delivers nothing.
 */
package com.zalrezo.pay.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @Description 网络请求线程
 */
public final class NetRequestTask extends AsyncTask<Void, Integer, Integer>
{
	private BaseException exception;
	//返回数据
	private String result = "";
	//回调接口
	private RequestCallback callback;
	private Context mContext;
	private String url;
	private List<NameValuePair> otherParams;
	private List<NameValuePair> extraParams;
	private boolean cancelled = false;
	private boolean needSign;
	//是否使用get请求，默认使用post请求
	private boolean isGet = false;

	/**
	 * Requests built this way are signed and sent by POST.
	 */
	public NetRequestTask(List<NameValuePair> otherParams,List<NameValuePair> extraParams, RequestCallback callback, 
			Context context, String httpUrl,boolean isSign) {
		this.callback = callback;
		this.mContext = context;
		this.url = httpUrl;
		this.otherParams = otherParams;
		this.extraParams = extraParams;
		this.needSign = true;
		this.isGet = false;
	}
	
	/**
	 * Like the first constructor but without extra parameters: extraParams stays null and is
	 * passed as null to signPost.
	 */
	public NetRequestTask(List<NameValuePair> otherParams, RequestCallback callback, 
			Context context, String httpUrl,boolean isSign) {
		this.callback = callback;
		this.mContext = context;
		this.url = httpUrl;
		this.otherParams = otherParams;
		this.needSign = true;
		this.isGet = false;
	}
	
	/**
	 * Takes both signing and the GET/POST choice from its arguments.
	 */
	public NetRequestTask(List<NameValuePair> otherParams,List<NameValuePair> extraParams, RequestCallback callback, 
			Context context, String httpUrl,boolean isSign,boolean isGet) {
		this.callback = callback;
		this.mContext = context;
		this.url = httpUrl;
		this.otherParams = otherParams;
		this.extraParams = extraParams;
		this.needSign = isSign;
		this.isGet = isGet;
	}

	@Override
	protected final Integer doInBackground(Void... params) 
	{
		return doRequest();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected final void onCancelled(Integer paramResult) 
	{
		cancelled = true;
		super.onCancelled(paramResult);
	}

	/**
	 * Codes come from doRequest. 0 passes the stored response to onSuccess, 1 passes the caught
	 * exception to onfailure, and 2 (cancelled or no network) calls onCancle with null. Any other
	 * value is ignored.
	 */
	@Override
	protected final void onPostExecute(Integer tag) {
		super.onPostExecute(tag);
		if(!cancelled) {
			if(callback != null)
			{
				switch (tag)
				{
				case 0:
					callback.onSuccess(result);
					break;
				case 1:
					callback.onfailure(exception);
					break;
				case 2:
					callback.onCancle(null);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The local result holds the status code, while this.result holds the response text that
	 * onPostExecute hands to onSuccess.
	 */
	private Integer doRequest()
	{
		Integer result;
		if(cancelled) {
			result = 2;
		} 
		else if (!CheckUtil.checkNetworkConnection(mContext)) {
			result = 2;
			ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_net_noconnect"), mContext);
		}
		else
		{
			try {
			    EncryptedRequest request = new EncryptedRequest(mContext, url);
			    if(isGet)
			    {
			    	this.result = request.signGet(this.otherParams, extraParams, needSign);
			    }
			    else
			    {
			    	this.result = request.signPost(this.otherParams, extraParams, needSign);
			    }
				result = 0;
			} catch (BaseException e) {
				LogUtil.e(e.getMessage());
				exception = e ;
				result = 1;
			}
		}
		return result;
	}

	/**
	 * Setting the flag before cancel(true) makes doRequest return 2 if it has not started yet, and
	 * also stops onPostExecute from calling back.
	 */
	public final void onCancel()
	{
		cancelled = true;
		cancel(true);
	}

	@Override
	protected final void onCancelled() 
	{
		cancelled=true;
		super.onCancelled();
	}
	
	/**
	 * From Honeycomb on, AsyncTask runs tasks one at a time by default, so the thread pool
	 * executor is used to let several requests run side by side.
	 */
	public final void executeTask(){
		if (Utils.hasHoneycomb()) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			super.execute(new Void[0]);
		}
	}

	public final void execute()
	{
		executeTask();
	}
}
