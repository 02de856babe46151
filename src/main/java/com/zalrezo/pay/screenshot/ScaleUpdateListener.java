/*
 * Drives the flash phase. The first interpolator's output sets the background alpha (times 0.5)
 * and shrinks the screenshot from 1 plus scaleFactor by up to 0.275, reaching 0.725 plus
 * scaleFactor at output 1. The second interpolator sets the flash alpha, and the screenshot's
 * alpha follows the animated value directly.
 */
package com.zalrezo.pay.screenshot;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	ScaleUpdateListener(ScreenshotAnimator animator,
			Interpolator shotBackgroundAlphaInterpolator,
			Interpolator flashAlphaInterpolator) {
		this.owner = animator;
		this.interpolator = shotBackgroundAlphaInterpolator;
		this.interpolator2 = flashAlphaInterpolator;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		float fractionAnimated = (Float) animation.getAnimatedValue();
		float scale = 1.0f + owner.scaleFactor - 0.27499998f
				* this.interpolator.getInterpolation(fractionAnimated);
		owner.backgroundView.setAlpha(0.5f * interpolator
				.getInterpolation(fractionAnimated));
		owner.screenView.setAlpha(fractionAnimated);
		owner.screenView.setScaleX(scale);
		owner.screenView.setScaleY(scale);
		owner.flashView.setAlpha(this.interpolator2
				.getInterpolation(fractionAnimated));
	}

	private Interpolator interpolator;
	private Interpolator interpolator2;
	private ScreenshotAnimator owner;
}
