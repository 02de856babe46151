/*
 * Stand-in for the vendor game SDK's activity statistics (com.baidu.gamesdk.ActivityAnalytics),
 * which cannot be had here. Logs the activity's resume and pause only.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {

	private static final String TAG = "BDGameSDK";

	private Activity activity;

	public ActivityAnalytics(Activity activity) {
		this.activity = activity;
	}

	public void onResume() {
		Log.d(TAG, "analytics onResume " + activity);
	}

	public void onPause() {
		Log.d(TAG, "analytics onPause " + activity);
	}
}
