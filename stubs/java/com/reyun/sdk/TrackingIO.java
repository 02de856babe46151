/*
 * Stand-in for the ReYun tracking SDK (com.reyun.sdk.TrackingIO, vendor jar). Logs only.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class TrackingIO {

	private static final String TAG = "TrackingIO";

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		Log.d(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
	}

	public static void setEvent(String event) {
		Log.d(TAG, "setEvent " + event);
	}

	public static void setRegisterWithAccountID(String accountId) {
		Log.d(TAG, "setRegisterWithAccountID " + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		Log.d(TAG, "setLoginSuccessBusiness " + accountId);
	}

	public static void exitSdk() {
		Log.d(TAG, "exitSdk");
	}
}
