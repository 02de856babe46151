package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.DynamicKeyRequest;
import com.zalrezo.pay.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 下载APK状态获取
 * 
 */
public final class ApkDownloadStatusController extends BaseControl implements RequestCallback {

	private CallbackTask baseTask;
	private int sourceType = 0;

	public ApkDownloadStatusController(Context context) {
		super(context);
	}
	/**
	 * 请求下载APK状态
	 * @param sourceType 请求来源,为0时刷新下载状态
	 */
	public final void requestDownloadStatus(int sourceType) {
		this.sourceType = sourceType;
		baseTask = new CallbackTask(this, mContext);
		baseTask.execute();
	}

	@Override
	public final void onPreExecute() {

	}

	@Override
	public final void onSuccess(Object result) {
		try {
			String str = (String) result;
			ResultWrapper lr = HttpToolkit.dataSwitch(str, null);
			if (!CheckUtil.checkCode(lr, mContext)) {
				return;
			}

			if (!HttpToolkit.checkSign(lr, mContext)) {
				return;
			}

			if(lr.getCode().intValue() != 1) {// 请求失败
				if(sourceType == 0) {
					DialogManager.getInstance().refreshDownLoadApkStatus(0, lr.getMsg());
				}
				return;
			}
			// 请求成功
			if(sourceType == 0) {
				JSONObject json = new JSONObject(str);
				String data = json.getString("data");
				DialogManager.getInstance().refreshDownLoadApkStatus(1, data);
			}
		} catch (Exception e) {
			DialogManager.getInstance().refreshDownLoadApkStatus(0, null);
		}
	}

	@Override
	public final void onfailure(Object result) {
		if(sourceType == 0) {
			DialogManager.getInstance().refreshDownLoadApkStatus(0, null);
		}
	}

	@Override
	public final void onCancle(Object result) {
		if(sourceType == 0) {
			DialogManager.getInstance().refreshDownLoadApkStatus(0, null);
		}
	}

	@Override
	public Object doInBackground() throws BaseException {
		DynamicKeyRequest request = new DynamicKeyRequest(mContext);
		request.setKey("99");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sourcetype", sourceType + ""));
		Object result =request.submit(params);
		return result;
	}

	/**
	 * 停止请求
	 */
	public final void cancelRequest() {
		if(baseTask != null && baseTask.getStatus() != AsyncTask.Status.FINISHED) {
			baseTask.onCancel();
		}
	}
}
