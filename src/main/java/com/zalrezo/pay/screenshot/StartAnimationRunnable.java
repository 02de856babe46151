/*
 * Plays the shutter click, then gives the screenshot view a hardware layer and builds it, so the
 * alpha and scale changes are drawn from that layer. It then starts the animation set held by the
 * owner.
 */
package com.zalrezo.pay.screenshot;

import android.annotation.TargetApi;
import android.media.MediaActionSound;
import android.os.Build;
import android.view.View;

final class StartAnimationRunnable implements Runnable {
	StartAnimationRunnable(ScreenshotAnimator animator) {
		this.owner = animator;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void run() {
		owner.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
		owner.screenView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		owner.screenView.buildLayer();
		owner.animatorSet.start();
	}

	private ScreenshotAnimator owner;
}
