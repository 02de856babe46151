/*
 * Requests one page of gifts for the logged-in user and delivers the rows through a
 * KPGetGiftsListCallBack. requestGifts stores the data type and callback, builds the filter and
 * paging parameters, and runs an HttpRequestTask that gets this object as its callback. onSuccess
 * maps the reply to a GiftPageInfo, stamps each row with the stored data type and passes the list
 * on. Success and failure both go to the callback given to requestGifts, or, when that is null, to
 * the one registered in CallBackRegistry, if any.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.HttpRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.kpresponse.GiftPageInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取礼包列表任务
 */
public final class GiftListTask extends BaseControl implements RequestCallback
{

	/**
	 * Holds the rows of the last successful page and is replaced on each success.
	 */
	private ArrayList<GiftInfo> gifts;
	/**
	 * Kept so that cancel can reach the running request.
	 */
	private HttpRequestTask requestTask;
	private KPGetGiftsListCallBack callback;
	/**
	 * Stays -1 until requestGifts sets it, and is copied onto every GiftInfo in the result.
	 */
	private int dataType = -1;// 列表数据类型

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public GiftListTask(Context context)
	{
		super(context);
	}

	/**
	 * 申请礼包
	 * 
	 * @param vipgrade
	 *            要显示的礼包等级
	 * @param mygift
	 *            是否只显示我能领取的礼包
	 * @param keyword
	 *            获取礼包包含的标签
	 * @param pagesize
	 *            礼包数量
	 * @param currentpageindex
	 *            当前礼包页的index
	 * @param dataType
	 *            列表数据类型
	 */
	public void requestGifts(String vipgrade, String mygift, String keyword, String pagesize, String currentpageindex,
			int dataType, KPGetGiftsListCallBack callback)
	{
		// Each call overwrites dataType and callback, so a later request changes how a
		// still-running earlier one is labelled and reported.
		this.dataType = dataType;
		this.callback = callback;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The user id comes from the login result, so a user must be logged in.
		list.add(new BasicNameValuePair("UserId", UserUtil.getLoginResult().getUcuid() + ""));
		list.add(new BasicNameValuePair("VipGrade", vipgrade));
		list.add(new BasicNameValuePair("GetMyGift", mygift));
		list.add(new BasicNameValuePair("KeyWord", keyword));
		list.add(new BasicNameValuePair("PageSize", pagesize));
		list.add(new BasicNameValuePair("CurrentPageIndex", currentpageindex));
		requestTask = new HttpRequestTask(list, null, this, mContext, "91", true);
		if (Utils.hasHoneycomb()) // 如果在3.0之上，使用线程池
		{
			requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			requestTask.execute();
		}
	}

	/**
	 * 根据dataType改变GiftInfo参数
	 */
	private void applyDataType()
	{
		// Changes the GiftInfo objects in place, so the callback sees the data type already set.
		for (GiftInfo info : gifts)
		{
			info.setDataType(this.dataType);
		}
	}

	/**
	 * Returns null; the request goes out through the HttpRequestTask built in requestGifts.
	 */
	@SuppressWarnings("unused")
	@Override
	public Object doInBackground() throws BaseException
	{
		return null;
	}

	@Override
	public void onPreExecute()
	{
	}

	@Override
	public void onSuccess(Object result)
	{
		LogUtil.d(result.toString());

		try
		{
			String datas = (String) result;
			CLog.d("lgogparam", "礼包列表:" + datas.toString());

			ResultWrapper<GiftPageInfo> resultData = HttpToolkit.kpDataSwitch(datas, GiftPageInfo.class);
			if (!CheckUtil.checkCode(resultData, mContext))
			{
				// A failed code check goes through onfailure, so this path shows no toast.
				onfailure(null);
				return;
			}

			if (resultData.getCode() == 1)
			{
				// An empty rows list is still delivered, and applyDataType then changes nothing.
				gifts = resultData.getData().getRows();
				applyDataType();
				if (callback != null)
					callback.onRequestSuccess(gifts);
				else if (CallBackRegistry.getInstance().getKPGetGiftsListCallBack() != null)
				{
					CallBackRegistry.getInstance().getKPGetGiftsListCallBack().onRequestSuccess(gifts);
				}
			}
			else
			{
				// For codes other than 1, shows the server message, or fixed text when it is
				// empty, then reports failure.
				if (!TextUtils.isEmpty(resultData.getMsg()))
				{
					ToastUtil.showToast(resultData.getMsg(), mContext);
					if (callback != null)
						callback.onRequestFailure();
					else if (CallBackRegistry.getInstance().getKPGetGiftsListCallBack() != null)
					{
						CallBackRegistry.getInstance().getKPGetGiftsListCallBack().onRequestFailure();
					}
				}
				else
				{
					ToastUtil.showToast("数据获取失败", mContext);
					if (callback != null)
						callback.onRequestFailure();
					else if (CallBackRegistry.getInstance().getKPGetGiftsListCallBack() != null)
					{
						CallBackRegistry.getInstance().getKPGetGiftsListCallBack().onRequestFailure();
					}
				}
			}

		}
		catch (Exception e)
		{
			// Any exception, including a null page or rows, shows fixed text and reports failure.
			ToastUtil.showToast("数据获取失败!", mContext);
			if (callback != null)
				callback.onRequestFailure();
			else if (CallBackRegistry.getInstance().getKPGetGiftsListCallBack() != null)
			{
				CallBackRegistry.getInstance().getKPGetGiftsListCallBack().onRequestFailure();
			}
		}
	}

	@Override
	public void onfailure(Object result)
	{
		if (callback != null)
		{
			callback.onRequestFailure();
		}
		else if (CallBackRegistry.getInstance().getKPGetGiftsListCallBack() != null)
		{
			CallBackRegistry.getInstance().getKPGetGiftsListCallBack().onRequestFailure();
		}
	}

	/**
	 * Cancellation reports nothing to either callback.
	 */
	@Override
	public void onCancle(Object result)
	{

	}

	/**
	 * 取消网络请求
	 */
	public void cancel()
	{
		// Acts only while the request has not finished, and calls HttpRequestTask's own onCancel.
		if (requestTask != null && requestTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			requestTask.onCancel();
		}
	}

}
