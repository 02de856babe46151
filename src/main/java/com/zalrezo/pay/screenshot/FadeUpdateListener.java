/*
 * As the animated value goes from 0 to 1, the background fades from alpha 0.5 to 0 and the
 * screenshot fades from 1 to 0. At the same time the screenshot shrinks from 0.725 plus
 * scaleFactor to 0.6 plus scaleFactor.
 */
package com.zalrezo.pay.screenshot;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	FadeUpdateListener(ScreenshotAnimator animator) {
		this.owner = animator;
	}

	public void onAnimationUpdate(ValueAnimator valueAnim) {
		float fractionAnimated = (Float) valueAnim.getAnimatedValue();

		float scale = 0.725f + owner.scaleFactor - 0.125f
				* fractionAnimated;
		owner.backgroundView.setAlpha(0.5f * (1.0f - fractionAnimated));
		owner.screenView.setAlpha(1.0f - fractionAnimated);
		owner.screenView.setScaleX(scale);
		owner.screenView.setScaleY(scale);
	}

	private ScreenshotAnimator owner;
}
