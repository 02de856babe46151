/*
 * Runs once the whole animation set ends. The bitmap is saved to the gallery before its reference
 * is cleared, the overlay is removed from the window, and the callback is told false.
 */
package com.zalrezo.pay.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zalrezo.pay.util.PicUtil;

final class ShotEndListener extends AnimatorListenerAdapter {
	ShotEndListener(ScreenshotAnimator animator) {
		this.owner = animator;
	}

	public void onAnimationEnd(Animator paramAnonymousAnimator) {
		// save picture to album when the animation ends
		PicUtil.savePicToSystemGallery(owner.mContext,
				owner.screenshotBitmap);
		owner.windowManager.removeView(owner.rootView);
		owner.callback.updateView(false);
		owner.screenshotBitmap = null;
		owner.screenView.setImageBitmap(null);
	}

	private ScreenshotAnimator owner;
}
