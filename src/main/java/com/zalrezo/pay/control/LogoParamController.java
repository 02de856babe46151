package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.TimedGetRequest;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class LogoParamController extends BaseControl implements RequestCallback {

	private TimedGetRequest requestHelper;
	private List<NameValuePair> otherParams;
	private CallbackTask baseTask;
	private boolean retry = false;
	public LogoParamController(Context context) {
		super(context);
	}

	/**
	 *
	 * @param isretry 获取参数失败是否重试(重试一次)
	 */
	public final void requestLogoParams(boolean isretry){
		CLog.d("vouchermsg","开始获取支付成功代金券");
		this.retry = isretry;
		otherParams = new ArrayList<NameValuePair>();
		requestHelper = new TimedGetRequest(mContext);

		baseTask = new CallbackTask(this, mContext);
		baseTask.execute();
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onSuccess(final Object result) {
		String str = (String) result;
		CLog.d("vouchermsg","获取代金券信息:"+str);
		try {
			ResultWrapper lr = HttpToolkit.dataSwitch(str, null);
			if (CheckUtil.checkCode(lr, mContext)) {
				// 检查并获取Sign值
				if (!HttpToolkit.checkSign(lr, mContext)) {
					scheduleRetry();
				}else {
					if(lr.getCode()==1){
						CLog.d("vouchermsg","参数列表:" + lr.getData());
						String jsondata = lr.getData().toString();
						String result_data = DesUtil.decode(jsondata);
						CLog.d("vouchermsg","解析的参数:" + result_data);
						JSONObject jsonObject = new JSONObject(result_data);
						LogoParamInfo info = new LogoParamInfo();
						info.setTitle(jsonObject.getString("title"));
						info.setActiondata(jsonObject.getString("actiondata"));
						info.setActiontype(jsonObject.getString("actiontype"));
						info.setActiontitle(jsonObject.getString("actiontitle"));
						info.setCount(jsonObject.getInt("count"));
						info.setTime(jsonObject.getInt("time"));
						FloatWindowManager.getInstance().updateLogo(info);
					}else
					{
						scheduleRetry();
					}
				}
			}

		} catch (Exception e) {
			scheduleRetry();
			CLog.d("vouchermsg","解析失败:" + e);
		}
	}

	@Override
	public void onfailure(Object result) {
		scheduleRetry();
	}

	@Override
	public final void onCancle(Object result) {
		scheduleRetry();
	}

	@Override
	public Object doInBackground() throws BaseException {
		Object result = requestHelper.submit(otherParams);
		return result;
	}

	private void scheduleRetry() {
		CLog.d("vouchermsg", "判断是否需要再次请求"+retry);
		if (!retry) {
			return;
		}
		new Thread() {
			@Override
			public final void run() {
				try {
					sleep(10000L);
					LogoParamController getter = new LogoParamController(mContext);
					getter.requestLogoParams(false);
				} catch (Exception e) {
				}
			}
		}.start();
	}
}
