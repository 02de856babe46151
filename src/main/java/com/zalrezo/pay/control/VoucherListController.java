package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.request.AnnouncementRequest;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取代金券发布列表
 */
public final class VoucherListController extends BaseControl implements RequestCallback{

	private List<NameValuePair> otherParams;
	private CallbackTask baseTask = null;

	public VoucherListController(Context context) {
		super(context);
		otherParams = new ArrayList<NameValuePair>();
	}

	/**
	 * 获取代金券发布列表
	 * @param msgtype 消息类别 必须 默认0(刚发布代金券的):0
	 */
	public final void requestWithMsgType(String msgtype) {

		otherParams = new ArrayList<NameValuePair>();
		if(TextUtils.isEmpty(msgtype))
		{
			otherParams.add(new BasicNameValuePair("msgtype", "0"));
		}else
		{
			otherParams.add(new BasicNameValuePair("msgtype", msgtype));
		}

		if(baseTask != null && baseTask != null && (baseTask.getStatus() == AsyncTask.Status.PENDING || baseTask.getStatus() == AsyncTask.Status.RUNNING)) {
			baseTask.setCancelled(true);
		}
		baseTask = new CallbackTask(this, mContext);
		if (Utils.hasHoneycomb()) {
			baseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			baseTask.execute();
		}
	}

	@Override
	public final void onPreExecute() {

	}

	@Override
	public final void onSuccess(Object result) {
		DialogManager.getInstance().closeProgressDialog();
		ResultWrapper data = null;
		try {
			String str = (String) result;
			ResultWrapper lr = HttpToolkit.dataSwitchAndDecodeData(str, VouchersResult[].class);
			if (!HttpToolkit.checkSign(lr, mContext)) {
				return;
			}
			data = lr;
			if(data.getData() != null)
			{
				List resultlist = Arrays.asList((Object[]) data.getData());
				if(resultlist.size() > 0)
				{
					DialogManager.getInstance().showVouchersTipsDialog(mContext, resultlist);
				}
			}
		}catch (Exception e){
			LogUtil.i("数据解析失败：" + e.toString());
		}
	}

	@Override
	public final void onfailure(Object result) {
		DialogManager.getInstance().closeProgressDialog();
		LogUtil.i("数据获取失败：" + (result == null ? "没有错误日志" : result.toString()));
	}

	@Override
	public final void onCancle(Object result) {
		DialogManager.getInstance().closeProgressDialog();
	}

	@Override
	public Object doInBackground() throws BaseException {
		AnnouncementRequest request = new AnnouncementRequest(mContext);
		Object result = request.submit(otherParams);
		return result;
	}
}
