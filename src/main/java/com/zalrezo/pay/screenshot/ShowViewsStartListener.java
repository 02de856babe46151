/*
 * When the first phase starts, resets the views to match ScaleUpdateListener at value 0. The
 * screenshot becomes invisible at scale 1 plus scaleFactor with no translation left from an
 * earlier run, and the background and flash are set to alpha 0. The flash view is hidden again
 * when that phase ends.
 */
package com.zalrezo.pay.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowViewsStartListener extends AnimatorListenerAdapter {
	ShowViewsStartListener(ScreenshotAnimator animator) {
		this.owner = animator;
	}

	public void onAnimationEnd(Animator paramAnonymousAnimator) {

		owner.flashView.setVisibility(View.GONE);
	}

	public void onAnimationStart(Animator paramAnonymousAnimator) {
		owner.backgroundView.setAlpha(0f);
		owner.backgroundView.setVisibility(View.VISIBLE);
		owner.screenView.setAlpha(0f);
		owner.screenView.setTranslationX(0.0f);
		owner.screenView.setTranslationY(0.0f);
		owner.screenView.setScaleX(1.0f + owner.scaleFactor);
		owner.screenView.setScaleY(1.0f + owner.scaleFactor);
		owner.screenView.setVisibility(View.VISIBLE);

		owner.flashView.setAlpha(0f);
		owner.flashView.setVisibility(View.VISIBLE);
	}

	private ScreenshotAnimator owner;
}
