/*
 * Fetches the bind gift and shows it in a GiftBindDialog when the server returns one.
 * requestBindGift records the show-after-bind flag, creates a fresh CachedListRequest and a
 * CallbackTask that gets this object as its RequestCallback, and starts it. doInBackground submits
 * the empty otherParams list. onSuccess maps the reply onto GiftInfo and checks its code and
 * signature. When the code is 1 and data is present, it posts the dialog to the main thread after
 * a one-second delay. Every other outcome, including failure and cancellation, shows the same
 * string-resource toast instead.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.CachedListRequest;
import com.zalrezo.pay.dialog.GiftBindDialog;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * BindGift 的控制器
 * 
 */
public final class BindGiftTask extends BaseControl implements RequestCallback
{
	private CachedListRequest giftParamLoader;
	private List<NameValuePair> otherParams = new ArrayList<NameValuePair>();

	private CallbackTask baseTask;
	
	/**
	 * Passed unchanged to setBindInfo and overwritten by each request.
	 */
	private boolean showAfterBind = false;

	public BindGiftTask(Context context)
	{
		super(context);
	}

	public void requestBindGift(boolean _showAfterBind)
	{
		CLog.d("getBindGift","获取绑定礼包");
		showAfterBind = _showAfterBind;
		giftParamLoader = new CachedListRequest(mContext);
		baseTask = new CallbackTask(this, mContext);
		baseTask.execute();
	}

	@Override
	public void onPreExecute()
	{

	}

	@Override
	public void onSuccess(Object result)
	{
		String datas = (String) result;
		CLog.d("getBindGift","获取SDK参数返回:" + datas);
		
		// The numbered log texts from 1 to 10 mark which branch a reply took.
		CLog.d("getBindGift","开始显示吐司1");
		try
		{
			// HttpToolkit maps the payload onto GiftInfo, so getData below already returns a
			// GiftInfo and no manual DES or JSON step follows.
			ResultWrapper<GiftInfo> resultData = (ResultWrapper<GiftInfo>) HttpToolkit.dataSwitchAndDecodeData(datas, GiftInfo.class);
			CLog.d("getBindGift","开始显示吐司2");
			
			if (!CheckUtil.checkCode(resultData, mContext))
			{
				ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
						mContext);
				return;
			}
			CLog.d("getBindGift","开始显示吐司3");
			
			if (HttpToolkit.checkSign(resultData, mContext))
			{
				CLog.d("getBindGift","开始显示吐司4");
				
				if (resultData.getCode() == 1)
				{
					CLog.d("getBindGift","开始显示吐司5");
					if (resultData.getData() != null)
					{
						CLog.d("getBindGift","开始显示吐司6");
						// The dialog is built on the thread that runs onSuccess; only show is
						// deferred.
						final GiftBindDialog giftDialog = new GiftBindDialog(mContext);
						giftDialog.setBindInfo(showAfterBind, resultData.getData());
						// Posting to the main looper runs show on the UI thread whatever thread
						// delivered onSuccess; the delay is fixed at 1000 ms.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								giftDialog.show();
							}
						}, 1000);
						// Returning skips the fallback toast, so only the dialog appears.
						return;
					}
				}
				else
				{
					CLog.d("getBindGift","开始显示吐司7");
				}
			}
			CLog.d("getBindGift","开始显示吐司8");
			
		}
		catch (Exception e)
		{
			CLog.d("getBindGift","开始显示吐司9");
		}
		// Reached after a bad signature, a code other than 1, null data or an exception.
		CLog.d("getBindGift","开始显示吐司10");
		
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
				mContext);
	}

	@Override
	public void onfailure(Object result)
	{
		LogUtil.d("getBindGift","请求失败:" + result);
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
				mContext);
	}

	@Override
	public void onCancle(Object result)
	{
		LogUtil.d("getBindGift","请求取消:" + result);
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
				mContext);
	}

	@Override
	public Object doInBackground() throws BaseException
	{
		// Uses the loader that requestBindGift created.
		return this.giftParamLoader.submit(otherParams);
	}
}
