/*
 * Stand-in for the vendor game SDK (com.baidu.gamesdk.BDGameSDK), which cannot be had here. It
 * shows no screens and reaches no vendor server; it answers the game the way the SDK reports:
 * - init: 0 with an app id and app key set, else -10;
 * - login: 0 for the current account (setAccount, default "bd_player"), which the SDK remembers
 *   and logs in by itself; after a logout it shows its login screen instead and the login waits
 *   until the player logs in there (setAccount); each account gets its own user id in the order
 *   accounts first log in (100001, 100002, ...), each login a new access token
 *   "<n>.<md5 of uid.n.appKey>" with n counting the logins, so a server that knows the app key can
 *   check it; before init -21;
 * - pay: unpaid (-31) unless a test has called setNextPayPaid(true) for the next order;
 * - gameExit: the player confirms at once, so onGameExit is called; before a successful init it
 *   throws IllegalStateException, as the SDK has nothing set up to show;
 * - onResume/onPause, with those of ActivityAnalytics and ActivityAdPage: kept in order for a test
 *   (getLifecycleCalls);
 * - the session-invalid and float-window account-switch listeners are answered when a test calls
 *   invalidateSession or changeAccount, as the SDK would when that happens to the player.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BDGameSDK {

	private static final String TAG = "BDGameSDK";

	private static String account = "bd_player";
	// false after a logout: the next login shows the login screen, which waits for the player
	private static boolean remembered = true;
	private static IResponse<Void> loginScreen;
	private static boolean nextPayPaid;

	private static BDGameSDKSetting setting;
	private static Map<String, String> uids = new HashMap<String, String>();
	private static int loginCount;
	private static String loginUid;
	private static String loginAccessToken;
	private static IResponse<Void> sessionInvalidListener;
	private static IResponse<Void> changeAccountListener;
	private static List<String> lifecycleCalls = new ArrayList<String>();

	/** The account the player logs in with next; while the login screen shows, the player logs in with it there. */
	public static void setAccount(String name) {
		account = name;
		if (loginScreen != null) {
			IResponse<Void> response = loginScreen;
			loginScreen = null;
			signIn();
			response.onResponse(0, "登录成功", null);
		}
	}

	/** Whether the login screen shows and waits for the player. */
	public static boolean isLoginScreenShowing() {
		return loginScreen != null;
	}

	/** The next order is paid (once); otherwise every pay answers unpaid. */
	public static void setNextPayPaid(boolean paid) {
		nextPayPaid = paid;
	}

	/** The activity lifecycle calls the SDK, its statistics and its ad page have had, in order. */
	public static List<String> getLifecycleCalls() {
		return lifecycleCalls;
	}

	static void lifecycle(String call, Activity activity) {
		Log.d(TAG, call + " " + activity);
		lifecycleCalls.add(call);
	}

	/** The vendor ends the current session, e.g. it expired. */
	public static void invalidateSession() {
		logout();
		if (sessionInvalidListener != null) {
			sessionInvalidListener.onResponse(0, "会话失效", null);
		}
	}

	/** The player switches to another account in the float window. */
	public static void changeAccount(String name) {
		account = name;
		signIn();
		if (changeAccountListener != null) {
			changeAccountListener.onResponse(0, "切换账号成功", null);
		}
	}

	public static void init(Activity activity, BDGameSDKSetting bdGameSDKSetting, IResponse<Void> response) {
		if (bdGameSDKSetting.getAppID() <= 0 || TextUtils.isEmpty(bdGameSDKSetting.getAppKey())) {
			Log.d(TAG, "init failed: appId " + bdGameSDKSetting.getAppID() + " appKey " + bdGameSDKSetting.getAppKey());
			response.onResponse(-10, "appId或appKey无效", null);
			return;
		}
		setting = bdGameSDKSetting;
		response.onResponse(0, "初始化成功", null);
	}

	public static void login(Activity activity, IResponse<Void> response) {
		if (setting == null) {
			response.onResponse(-21, "未初始化", null);
			return;
		}
		if (!remembered) {
			loginScreen = response;
			return;
		}
		signIn();
		response.onResponse(0, "登录成功", null);
	}

	private static void signIn() {
		String uid = uids.get(account);
		if (uid == null) {
			uid = String.valueOf(100001 + uids.size());
			uids.put(account, uid);
		}
		loginCount++;
		remembered = true;
		loginUid = uid;
		loginAccessToken = loginCount + "." + md5(uid + "." + loginCount + "." + setting.getAppKey());
		Log.d(TAG, "login " + account + " uid " + loginUid);
	}

	public static void logout() {
		Log.d(TAG, "logout " + loginUid);
		loginUid = null;
		loginAccessToken = null;
		remembered = false;
	}

	public static boolean isLogined() {
		return loginUid != null;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	// 实名认证状态：0 未认证（替身账号都没有实名信息）
	public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> response) {
		if (!isLogined()) {
			response.onResponse(-1, "未登录", null);
			return;
		}
		response.onResponse(0, "查询成功", 0);
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void pay(Activity activity, PayOrderInfo payOrderInfo, String notifyUrl,
			IResponse<PayOrderInfo> response) {
		boolean paid = nextPayPaid && isLogined();
		nextPayPaid = false;
		Log.d(TAG, "pay " + payOrderInfo.getCooperatorOrderSerial() + " " + payOrderInfo.getTotalPriceCent()
				+ " paid " + paid);
		if (paid) {
			response.onResponse(0, "支付成功", payOrderInfo);
		} else {
			response.onResponse(-31, "支付未完成", payOrderInfo);
		}
	}

	public static void showFloatView(Activity activity) {
		Log.d(TAG, "showFloatView " + activity);
	}

	public static void closeFloatView(Activity activity) {
		Log.d(TAG, "closeFloatView " + activity);
	}

	public static void onResume(Activity activity) {
		lifecycle("onResume", activity);
	}

	public static void onPause(Activity activity) {
		lifecycle("onPause", activity);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.d(TAG, "getAnnouncementInfo: no announcement");
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		if (setting == null) {
			throw new IllegalStateException("BDGameSDK not initialised");
		}
		listener.onGameExit();
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
