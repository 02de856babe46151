package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.base.RequestTask;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.VoucherPage;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class VoucherPageController extends BaseControl implements RequestCallback {
	private RequestTask requestTask;
	private VoucherPageCallback callback;
	public VoucherPageController(Context context) {
		super(context);
	}
	@Override
	public void onPreExecute() {
	}

	@Override
	public void onSuccess(Object result) {
		LogUtil.d(result.toString());
		try {
			String str = (String) result;
			LogUtil.d("getvoucher:"+str);
			ResultWrapper lr = HttpToolkit.kpDataSwitch(str, VoucherPage.class);
			// 检查结果状态码是否成功
			if (!CheckUtil.checkCode(lr, mContext)) {
				return;
			}
			if (lr.getCode().intValue() == 1) {
				callback.onRequestSuccess((VoucherPage) lr.getData());
			} else {
				if (!TextUtils.isEmpty(lr.getMsg())) {
					ToastUtil.showToast(lr.getMsg(), mContext);
				} else {
					ToastUtil.showToast("数据获取失败", mContext);
					if(callback!=null){
						callback.onRequestFailure();
					}
				}
			}
		} catch (Exception e) {
			ToastUtil.showToast("数据获取失败!", mContext);
			if(callback!=null){
				callback.onRequestFailure();
			}
		}
	}

	public final void requestVoucherPage(String PageSize,String CurrentPage,VoucherPageCallback callback){
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("GameId", UserUtil.getLoginResult().getKpzsgameid() + ""));
		params.add(new BasicNameValuePair("PageSize", PageSize));
		params.add(new BasicNameValuePair("CurrentPage", CurrentPage));
		requestTask = new RequestTask(params, null, this, mContext, "134", true);

		if (Utils.hasHoneycomb()) {
			requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			requestTask.execute();
		}
	}

	@Override
	public final void onfailure(Object result) {
		if(callback!=null){
			callback.onRequestFailure();
		}
	}

	@Override
	public void onCancle(Object result) {

	}

	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	public interface VoucherPageCallback{
		public void onRequestFailure();
		public void onRequestSuccess(VoucherPage vouchePages);
	}
}
