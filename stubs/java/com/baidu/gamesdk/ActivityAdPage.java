/*
 * Stand-in for the vendor game SDK's ad page (com.baidu.gamesdk.ActivityAdPage), which cannot be
 * had here. It has no ads to show: it logs the activity's lifecycle and never calls onClose.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {

	private static final String TAG = "BDGameSDK";

	public interface Listener {
		void onClose();
	}

	private Activity activity;
	private Listener listener;

	public ActivityAdPage(Activity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void onResume() {
		Log.d(TAG, "ad page onResume " + activity);
	}

	public void onPause() {
		Log.d(TAG, "ad page onPause " + activity);
	}

	public void onStop() {
		Log.d(TAG, "ad page onStop " + activity);
	}

	public void onDestroy() {
		Log.d(TAG, "ad page onDestroy " + activity);
	}
}
