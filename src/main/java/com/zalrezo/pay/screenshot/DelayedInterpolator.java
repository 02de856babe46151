package com.zalrezo.pay.screenshot;

import android.view.animation.Interpolator;

final class DelayedInterpolator implements Interpolator {

	DelayedInterpolator(ScreenshotAnimator paramScreenshotAnimator) {
	}

	/**
	 * Returns 0 until the flash has ended at 0.60465115, then rises linearly to 1 at an input of 1.
	 */
	public float getInterpolation(float paramAnonymousFloat) {
		return paramAnonymousFloat < 0.60465115f ? 0 : (paramAnonymousFloat - 0.60465115f)
				/ (1.0f - 0.60465115f);
	}
}
