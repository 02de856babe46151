/*
 * Stand-in for the ReYun game analytics SDK (com.reyun.sdk.ReYunGame, vendor jar). Logs only.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class ReYunGame {

	private static final String TAG = "ReYunGame";

	public enum Gender {
		UNKNOWN
	}

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		Log.d(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
	}

	public static void setLoginWithAccountID(String accountId, int level, String serverId,
			String accountType, Gender gender, String age) {
		Log.d(TAG, "setLoginWithAccountID " + accountId + " " + level + " " + serverId + " "
				+ accountType + " " + gender + " " + age);
	}

	public static void exitSdk() {
		Log.d(TAG, "exitSdk");
	}
}
