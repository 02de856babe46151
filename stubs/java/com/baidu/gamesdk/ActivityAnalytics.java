/*
 * Stand-in for the vendor game SDK's activity statistics (com.baidu.gamesdk.ActivityAnalytics),
 * which cannot be had here. Logs the activity's resume and pause only and keeps them with the
 * SDK's (BDGameSDK.getLifecycleCalls).
 */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {

	private Activity activity;

	public ActivityAnalytics(Activity activity) {
		this.activity = activity;
	}

	public void onResume() {
		BDGameSDK.lifecycle("analytics onResume", activity);
	}

	public void onPause() {
		BDGameSDK.lifecycle("analytics onPause", activity);
	}
}
