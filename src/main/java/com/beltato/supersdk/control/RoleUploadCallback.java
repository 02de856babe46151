/*
 * Uploads a game role's full profile, plus any extra pairs the game adds, through TimedUploadTask,
 * and reports the result to the role callback in CallbackManager. uploadRoleInfo flattens
 * UpLoadData into name/value pairs. It then cancels an earlier task that has not finished, starts
 * a new one and keeps it in roleUploadTask. onSuccess parses, checks and signature-verifies the
 * reply, then calls onGameRoleSuccess or onGameRoleFailed. onFailure logs and calls
 * onGameRoleFailed. Failures here are only logged, with no toast.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.task.TimedUploadTask;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RoleUploadCallback extends BaseControl implements KPRequestCallBack {

	/**
	 * Holds the latest upload task so that the next call can cancel it if it has not finished. It
	 * is replaced on every uploadRoleInfo call.
	 */
	private TimedUploadTask roleUploadTask;

	public RoleUploadCallback(Context mContext) {
		super(mContext);
	}

	/**
	 * 调接口，由此方法上传信息
	 *
	 */
	public void uploadRoleInfo(UpLoadData upLoadData) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("serviceid", upLoadData.getServerID()));
		nvps.add(new BasicNameValuePair("servicename", upLoadData.getServerName()));
		nvps.add(new BasicNameValuePair("gamerolebalance", upLoadData.getGameRoleBalance()));
		nvps.add(new BasicNameValuePair("viplevel", upLoadData.getVipLevel()));
		nvps.add(new BasicNameValuePair("partyname", upLoadData.getPartyName()));
		nvps.add(new BasicNameValuePair("roleid", upLoadData.getRoleId()));
		nvps.add(new BasicNameValuePair("rolename", upLoadData.getRoleName()));
		nvps.add(new BasicNameValuePair("rolectime", upLoadData.getRoleCTime()));
		// Numeric getters become text by appending "", so level 30 is sent as "30".
		nvps.add(new BasicNameValuePair("rolelevel", upLoadData.getRoleLevel() + ""));
		nvps.add(new BasicNameValuePair("rolelevelmtime", upLoadData.getRoleLevelMTime() + ""));
		nvps.add(new BasicNameValuePair("guildid", upLoadData.getGuildId()));
		nvps.add(new BasicNameValuePair("guildname", upLoadData.getGuildName()));
		nvps.add(new BasicNameValuePair("guildlevel", upLoadData.getGuildLevel()));
		nvps.add(new BasicNameValuePair("guildleader", upLoadData.getGuildLeader()));
		nvps.add(new BasicNameValuePair("power", upLoadData.getPower() + ""));
		// 游戏可能有自己定义的需要上传的特性
		if (null != upLoadData.getOthers() && upLoadData.getOthers().size() > 0) {
			for (Map.Entry<String, String> entry : upLoadData.getOthers().entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue()));
			}
		}
		// 异步请求
		if (roleUploadTask != null && roleUploadTask.getStatus() != AsyncTask.Status.FINISHED) {
			roleUploadTask.cancel(true);
			roleUploadTask = null;
		}
		roleUploadTask = new TimedUploadTask(nvps, this, mContext, false);
		// On Honeycomb and later, the thread pool executor lets this task run in parallel instead
		// of waiting in the serial queue.
		if (Utils.hasHoneycomb()) {
			roleUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			roleUploadTask.execute(new Void[0]);
		}
	}

	/**
	 * 上传成功之后回调
	 */
	@Override
	public void onSuccess(Object obj) {
		final String content = (String) obj;
		// The raw reply is logged before parsing, so it is visible even when checks fail.
		Log.i("info", content);
		final ResultWrapper parseWrapper = ApiClient.parseWrapper(content, null);
		// A reply rejected by checkResult triggers neither role callback.
		if (checkResult(parseWrapper)) {
			// 校验是否一致，一致之后的处理务
			if (ApiClient.verifySuperSign(parseWrapper, mContext)) {
				if (CallbackManager.getInstance().getUserGameRoleCallBack() != null) {
					CallbackManager.getInstance().getUserGameRoleCallBack().onGameRoleSuccess();
				}
			} else {
				LogUtil.i("角色数据上传失败");
				if (CallbackManager.getInstance().getUserGameRoleCallBack() != null) {
					CallbackManager.getInstance().getUserGameRoleCallBack().onGameRoleFailed();
				}
			}
		}
	}

	@Override
	public void onFailure(Object obj) {
		LogUtil.i("采集数据 Error");
		if (CallbackManager.getInstance().getUserGameRoleCallBack() != null) {
			CallbackManager.getInstance().getUserGameRoleCallBack().onGameRoleFailed();
		}
	}

	@Override
	public void onCancel(Object obj) {
	}

}
