/*
 * Sine hump for the flash: 0 at input 0, a peak of 1 near input 0.302, back to 0 at 0.60465115,
 * and 0 after that.
 */
package com.zalrezo.pay.screenshot;

import android.view.animation.Interpolator;

final class PulseInterpolator implements Interpolator {

	PulseInterpolator(ScreenshotAnimator paramScreenshotAnimator) {
	}

	public float getInterpolation(float paramAnonymousFloat) {
		return paramAnonymousFloat <= 0.60465115f ? (float) Math
				.sin(Math.PI * (paramAnonymousFloat / 0.60465115f)) : 0.0f;
	}
}
