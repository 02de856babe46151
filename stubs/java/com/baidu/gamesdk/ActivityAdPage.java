/*
 * Stand-in for the vendor game SDK's ad page (com.baidu.gamesdk.ActivityAdPage), which cannot be
 * had here. It has no ads to show: it logs the activity's lifecycle, keeps it with the SDK's
 * (BDGameSDK.getLifecycleCalls) and never calls onClose.
 */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {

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
		BDGameSDK.lifecycle("ad page onResume", activity);
	}

	public void onPause() {
		BDGameSDK.lifecycle("ad page onPause", activity);
	}

	public void onStop() {
		BDGameSDK.lifecycle("ad page onStop", activity);
	}

	public void onDestroy() {
		BDGameSDK.lifecycle("ad page onDestroy", activity);
	}
}
