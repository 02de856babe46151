/*
 * When the shrink animation ends, hides the background and screenshot views and drops the hardware
 * layer that StartAnimationRunnable gave the screenshot view.
 */
package com.zalrezo.pay.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewsEndListener extends AnimatorListenerAdapter {
	HideViewsEndListener(ScreenshotAnimator animator) {
		this.owner = animator;
	}

	public void onAnimationEnd(Animator paramAnonymousAnimator) {
		owner.backgroundView.setVisibility(View.GONE);
		owner.screenView.setVisibility(View.GONE);
		owner.screenView.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	private ScreenshotAnimator owner;
}
