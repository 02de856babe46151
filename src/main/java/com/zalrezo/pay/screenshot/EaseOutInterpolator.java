/*
 * Quadratic ease-out that reaches 1 at input 0.8604651 and stays there. For example, input 0.43
 * gives 1 - 0.5² = 0.75.
 */
package com.zalrezo.pay.screenshot;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {

	EaseOutInterpolator(ScreenshotAnimator paramScreenshotAnimator) {

	}

	public float getInterpolation(float paramAnonymousFloat) {
		return paramAnonymousFloat < 0.8604651f ? (float) (1.0 - Math.pow(
				1.0f - paramAnonymousFloat / 0.8604651f, 2.0)) : 1.0f;
	}
}
