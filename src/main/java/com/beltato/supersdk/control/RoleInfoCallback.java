/*
 * Posts a role's name, user openid, level and the game name to a server URL supplied by the
 * caller, using GameServerTask. The reply is then turned into calls on the role callback
 * registered with CallbackManager. onSuccess parses the reply, checks it with checkResult,
 * verifies its signature, and calls onGameRoleSuccess. If verification fails, it shows a toast and
 * calls onGameRoleFailed. onFailure shows a toast and calls onGameRoleFailed.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.task.GameServerTask;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RoleInfoCallback extends BaseControl implements KPRequestCallBack {

	public RoleInfoCallback(Context mContext) {
		super(mContext);
	}

	/**
	 * 调接口，由此方法上传信息
	 * 
	 * @param roleName
	 *            角色名称
	 * @param openid
	 *            用户openid
	 * @param rolelevel
	 *            角色等级
	 */
	public void uploadRoleData(String requestServerUrl, String roleName, String openid, int rolelevel) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("rolename", roleName));
		nvps.add(new BasicNameValuePair("uopenid", openid));
		// Adding "" turns the int into text, so level 12 is sent as "12".
		nvps.add(new BasicNameValuePair("rolelevel", rolelevel + ""));
		nvps.add(new BasicNameValuePair("gamename", KPSuperConstants.GAME_NAME));
		// mContext is inherited from BaseControl and set by the constructor through super.
		GameServerTask task = new GameServerTask(nvps, requestServerUrl, this, mContext);
		task.execute();
	}

	/**
	 * 上传成功之后回调
	 */
	@Override
	public void onSuccess(Object obj) {
		// The cast requires the task to deliver the reply as a String; any other type throws
		// ClassCastException here.
		final String content = (String) obj;
		final ResultWrapper parseWrapper = ApiClient.parseWrapper(content, null);
		// When checkResult rejects the wrapper, no role callback is called from this method.
		if (checkResult(parseWrapper)) {
			// 校验是否一致，一致之后的处理务
			if (ApiClient.verifySuperSign(parseWrapper, mContext)) {
				// The role callback is optional, so each call is guarded and skipped when none is
				// registered.
				if (CallbackManager.getInstance().getUserGameRoleCallBack() != null) {
					CallbackManager.getInstance().getUserGameRoleCallBack().onGameRoleSuccess();
				}
			} else {
				// Falls back to a fixed message when the server reply carries no msg.
				if (TextUtils.isEmpty(parseWrapper.getMsg())) {
					ToastUtil.showToast("采集数据返回非法信息", mContext);
				} else {
					ToastUtil.showToast(parseWrapper.getMsg(), mContext);
				}
				if (CallbackManager.getInstance().getUserGameRoleCallBack() != null) {
					CallbackManager.getInstance().getUserGameRoleCallBack().onGameRoleFailed();
				}
			}
		}

	}

	@Override
	public void onFailure(Object obj) {
		ToastUtil.showToast("采集数据 Error", mContext);
		if (CallbackManager.getInstance().getUserGameRoleCallBack() != null) {
			CallbackManager.getInstance().getUserGameRoleCallBack().onGameRoleFailed();
		}

	}

	@Override
	public void onCancel(Object obj) {
	}

}
