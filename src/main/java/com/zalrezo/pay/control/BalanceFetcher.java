/*
 * Fetches the account's available balance for an order in the background and reports it through a
 * BalanceCallback. fetchAvailable stores the order, cancels any unfinished earlier task and starts
 * a new CallbackTask with this object as its RequestCallback. doInBackground sends the order
 * price, and onSuccess checks the response code and signature, DES-decodes the data and reads its
 * "available" field. A bad signature, a parse error, a request failure or a cancellation all
 * report onGetFail, but a response that fails the code check reports nothing.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.PayOrder;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.DynamicKeyRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 余额信息获取
 * 
 */
public final class BalanceFetcher extends BaseControl implements
		RequestCallback {

	
	public interface BalanceCallback {
		/**
		 * 获取余额成功时回调
		 * 
		 * @param value
		 *            余额
		 */
		public void onGetSuccess(String value);

		/**
		 * 获取余额失败时回调
		 */
		public void onGetFail();
	}

	/**
	 * Stays null until setCallback is called, and each use checks for null, so results are dropped
	 * without error when no callback is set.
	 */
	private BalanceCallback callback = null; 

	/**
	 * Set by fetchAvailable and read by doInBackground, where a null order sends an empty
	 * orderprice.
	 */
	private PayOrder mPayOrder = null;

	private CallbackTask task;

	/**
	 * Returns the most recently started task, or null before the first fetch.
	 */
	public CallbackTask getTask() {
		return task;
	}

	public BalanceFetcher(Context context) {
		super(context);
	}

	public final void setCallback(BalanceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object responseBody) {
		String availableValue = "";
		try {
			// 签名验证	
			ResultWrapper responseData = HttpToolkit
					.dataSwitchAndDecodeData((String) responseBody,
							null);
			// When the code check fails, neither onGetSuccess nor onGetFail is called.
			if (CheckUtil.checkCode(responseData, mContext)) {
				
				if (!HttpToolkit.checkSign(responseData, mContext)) {
					ToastUtil
							.showToast(
									ReflectResource.getInstance(mContext)
											.getString("beltato_msg_data_check_err"),
									mContext);
					if (callback != null) {
						callback.onGetFail();
					}
				} else {
					// 取出data中的余额
					JSONObject json = new JSONObject(DesUtil.decode((String) responseData.getData()));
					// A missing "available" key makes getString throw, which the catch below turns
					// into onGetFail.
					availableValue = json.getString("available");

					if (callback != null) {
						callback.onGetSuccess(availableValue + "");
					}
				}
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onGetFail();
			}
		}

	}

	@Override
	public void onfailure(Object error) {
		if (callback != null) {
			callback.onGetFail();
		}
	}

	@Override
	public Object doInBackground() throws BaseException {
		DynamicKeyRequest dynaRequest = new DynamicKeyRequest(mContext);
		dynaRequest.setKey("75");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderprice", mPayOrder != null ? ""
				+ mPayOrder.getAmount() : ""));

		return dynaRequest.submit(params);
	}

	@Override
	public void onCancle(Object error) {
		if (callback != null) {
			callback.onGetFail();
		}
	}

	@Override
	public void onPreExecute() {
	}

	public void fetchAvailable(PayOrder order) {
		mPayOrder = order;
		// Only an unfinished task is cancelled before being replaced, so the field always holds
		// the newest request.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
		task = new CallbackTask(this, mContext);
		task.execute();
	}

	/**
	 * 取消获取余额接口
	 */
	public void cancelQuery() {

		// Does nothing if no fetch was started or the last task already finished.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
	}
}
