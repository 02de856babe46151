/*
 * Asks the server for the current version and, when it differs from the built-in one, queues and
 * starts a download of the new package. update hands this object to a RequestTask and executes it.
 * doInBackground sends the local version and returns the raw reply. onSuccess decrypts that reply,
 * checks its code and verifies its signature before reading the version, URL and md5. A failed
 * check, an exception or a request failure ends in the update listener's onFailure, and
 * cancellation ends in its onCancel.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.async.RequestTask;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.download.DownloadWorker;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.manager.SdkDownloadManager;
import com.beltato.supersdk.manager.SdkListenerManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.model.response.UpdateVersionResult;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.request.UpdateVersionRequest;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.util.DownloadStringUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取版本之后要处理的逻辑，如果有新版本就下载更新
 * 
 * 
 */
public final class VersionUpdateCallback implements BaseRequestCallBack {

	private Context mContext;
	/**
	 * Set only in onSuccess, and only when the server version differs.
	 */
	private DownloadInfo downloadInfo;

	public VersionUpdateCallback(Context context) {
		this.mContext = context;
	}

	@Override
	public void onPreExecute() {
		// Do nothing
	}

	@Override
	public Object doInBackground() throws SdkException {
		final List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The built-in version is sent as ver so the server can answer with its own.
		list.add(new BasicNameValuePair("ver", KPSuperConstants.APP_VERSION));
		final UpdateVersionRequest initRequest = new UpdateVersionRequest(mContext);
		return initRequest.prepareAndRun(list);
	}

	@Override
	public void onSuccess(Object obj) {
		final String onSuccess = (String) obj;
		try {
			// The reply is decrypted and its data parsed into an UpdateVersionResult, which is why
			// getData is cast to that type below.
			ResultWrapper decode = ApiClient.parseEncrypted(onSuccess, UpdateVersionResult.class);
			if (CheckUtil.checkCode(decode, mContext)) { // 解析是否成功
				if (ApiClient.verifySign(decode, mContext)) { // 数字签名校验
					UpdateVersionResult result = (UpdateVersionResult) decode.getData();
					String version = result.getPver();
					String url = result.getPurl();
					String md5 = result.getPmd5();
					// Any difference triggers a download, not only a higher version: server
					// "1.0.2" against local "1.0.3" still downloads. Equal versions end here
					// without notifying the update listener. A null version throws and is handled
					// by the catch below.
					if (!version.equals(KPSuperConstants.APP_VERSION)) {
						// LoginComponent's enabled flag is cleared before the download starts, and
						// nothing in this class sets it back.
						LoginComponent.getInstance().enabled = false;
						LogUtil.i("靠谱sdk下载=============================");
						downloadInfo = new DownloadInfo();
						downloadInfo.setGameName(KPSuperSDKManager.getInstance().getGameName());
						downloadInfo.setSaveDir(KPSuperConstants.KP_DOWNLOAD_DIR);
						downloadInfo.setDownloadWorkerClassName(DownloadWorker.class.getName());
						// The md5 from the server serves as the download's identification.
						downloadInfo.setIdentification(md5);
						downloadInfo.setSaveName(DownloadStringUtil.getFileName(url, true));
						downloadInfo.setUrl(url);
						// The entry is added before startDownload so the manager already holds it
						// when downloading begins.
						SdkDownloadManager.getInstance().addDownload(downloadInfo);
						SdkDownloadManager.getInstance().startDownload(mContext);
					}
				} else {
					ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
					if (SdkListenerManager.getInstance().getUpdateListener() != null) {
						SdkListenerManager.getInstance().getUpdateListener().onFailure();
					}
				}
			} else {
				if (SdkListenerManager.getInstance().getUpdateListener() != null) {
					SdkListenerManager.getInstance().getUpdateListener().onFailure();
				}
			}
		} catch (Exception e) {
			ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_undata_Exception"), mContext);
			if (SdkListenerManager.getInstance().getUpdateListener() != null) {
				SdkListenerManager.getInstance().getUpdateListener().onFailure();
			}
		}
	}

	@Override
	public void onfailure(Object obj) {
		// A failed request shows its own message and also notifies the update listener.
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_undata_err"), mContext);
		if (SdkListenerManager.getInstance().getUpdateListener() != null) {
			SdkListenerManager.getInstance().getUpdateListener().onFailure();
		}
	}

	@Override
	public void onCancle(Object obj) {
		if (SdkListenerManager.getInstance().getUpdateListener() != null) {
			SdkListenerManager.getInstance().getUpdateListener().onCancel();
		}
	}

	/**
	 * Returns as soon as the task is started; results arrive later through the callback methods
	 * above.
	 */
	public void update() {
		final RequestTask task = new RequestTask(this, mContext);
		task.execute();
	}
}
