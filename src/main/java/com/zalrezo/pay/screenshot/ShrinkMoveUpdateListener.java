/*
 * Drives the second phase. The interpolated value shrinks the screenshot from 0.725 plus
 * scaleFactor to 0.45 plus scaleFactor and fades it to 0. Meanwhile the background fades linearly
 * from 0.5, and the translation grows linearly, so at value 0.5 the picture sits at half the
 * offset.
 */
package com.zalrezo.pay.screenshot;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.Interpolator;

final class ShrinkMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	ShrinkMoveUpdateListener(ScreenshotAnimator animator,
			Interpolator paramInterpolator, PointF paramPointF) {
		this.owner = animator;
		this.offset = paramPointF;
		this.interpolator = paramInterpolator;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		float fractionAnimated = (Float) animation.getAnimatedValue();
		float scale = 0.725f + owner.scaleFactor - 0.27500004f
				* this.interpolator.getInterpolation(fractionAnimated);
		owner.backgroundView.setAlpha(0.5f * (1.0f - fractionAnimated));
		owner.screenView.setAlpha(1.0f - this.interpolator
				.getInterpolation(fractionAnimated));
		owner.screenView.setScaleX(scale);
		owner.screenView.setScaleY(scale);
		owner.screenView.setTranslationX(fractionAnimated * this.offset.x);
		owner.screenView.setTranslationY(fractionAnimated * this.offset.y);
	}

	private Interpolator interpolator;
	private PointF offset;
	private ScreenshotAnimator owner;
}
