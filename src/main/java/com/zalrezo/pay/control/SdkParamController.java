package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.ListGetRequest;
import com.zalrezo.pay.constants.DownLoadConstants;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.supersdk.utils.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK参数获取
 */
public final class SdkParamController extends BaseControl implements RequestCallback {

	private ListGetRequest paramRequester;
	private List<NameValuePair> otherParams;
	private CallbackTask baseTask;

	public SdkParamController(Context context) {
		super(context);
	}

	public final void requestParams() {
		otherParams = new ArrayList<NameValuePair>();
		otherParams.add(new BasicNameValuePair("extendtype", "1"));
		paramRequester = new ListGetRequest(mContext);

		baseTask = new CallbackTask(this, mContext);
		baseTask.execute();
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onSuccess(final Object result) {
		String str = (String) result;
		LogUtil.d("csl_getParam", "获取SDK参数返回:"+str);
		try {
			ResultWrapper lr = HttpToolkit.dataSwitch(str, null);
			if (CheckUtil.checkCode(lr, mContext)) {
				// 检查并获取Sign值
				if (!HttpToolkit.checkSign(lr, mContext)) {
					return;
				}
				if(lr.getCode()==1){
					LogUtil.d("csl_getParam", "时间:"+KPSDKParams.getInstance(mContext).loadLongKey("update_username_time", 0L));
					CLog.d("getParam", "参数列表:" + lr.getData());
					String jsondata = lr.getData().toString();
					String result_data = DesUtil.decode(jsondata);
					JSONArray jsonArray = new JSONArray(result_data);
					Map<String,String> mMap = new HashMap<String, String>();
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						mMap.put(""+jsonObject.getString("key"), ""+jsonObject.getString("value"));
					}
					if(mMap.containsKey("1"))
					{
						KPSDKParams.getInstance(mContext).saveLongKey("update_username_time", Long.parseLong(mMap.get("1"))*1000L);
						CLog.d("getParam", "用户ID:"+KPSDKParams.getInstance(mContext).loadLongKey("update_username_time", Long.MAX_VALUE));
					}

					if(mMap.containsKey("2"))
					{
						// 设置是否跳转福利宝
						KPSDKParams.getInstance(mContext).saveBooleanKey("flb_jump_app", mMap.get("2").equals("1"));
						CLog.d("getParam", "福利宝开关:" + KPSDKParams.getInstance(mContext).loadBooleanKey("flb_jump_app", false));
						if (KPSDKParams.getInstance(mContext).loadBooleanKey("flb_jump_app", false)) {
							ApkInfoControl apkInfoControl = new ApkInfoControl(mContext, new ApkInfoControl.ApkInfoCallback() {

								@Override
								public void onGetSuccess(final APKResultInfo info) {
									if (!GoodyBagLauncher.isPackageInstalled(mContext, info.getPackname())) {
										// 静默下载
										File downloadFile = new File(DownLoadConstants.getGameDownloadPath(mContext, "goody_bag.apk"));
										CLog.d("download", "开始静默下载APK; 匹配路径:" + downloadFile.getAbsolutePath());
										if (downloadFile.exists() && MD5Util.checkFileMd5(downloadFile, info.getMd5())) {
											CLog.d("download", "静默下载, 文件存在");
										} else {
											// 将之前不匹配的数据擦除
											if (downloadFile.exists()) {
												downloadFile.delete();
											}
											UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.DOWNLOAD_FLB_HIDE);
											GoodyBagLauncher.downloadApk(mContext, info.getUrl(), true);
										}
									}
								}

								@Override
								public void onGetFail() {
									CLog.d("download", "获取福利宝信息失败");
								}
							});
							apkInfoControl.requestApkInfo("2");
						}
					}

					if(mMap.containsKey("3"))
					{
						KPSDKParams.getInstance(mContext).saveBooleanKey("autouse_voucher", mMap.get("3").equals("1"));
					}
					CLog.d("getParam", "参数列表:" + result_data);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onfailure(Object result) {
		LogUtil.d("csl_getParam", "请求失败:"+result);
	}

	@Override
	public final void onCancle(Object result) {
		LogUtil.d("csl_getParam", "请求取消:"+result);
	}

	@Override
	public Object doInBackground() throws BaseException {
		Object result = paramRequester.execute(otherParams);
		return result;
	}
}
