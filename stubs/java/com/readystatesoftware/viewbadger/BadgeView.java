/*
 * Stand-in for the android-viewbadger library's BadgeView (not on Maven Central): a small
 * TextView badge shown over the top right corner of a target view. Only the members the account
 * center uses.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	public static final int POSITION_TOP_RIGHT = 2;

	private View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;
	private boolean attached = false;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(100);
		setBackgroundDrawable(background);
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		this.badgeMarginH = horizontal;
		this.badgeMarginV = vertical;
	}

	public void show() {
		if (!attached) {
			attachToTarget();
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	// Wraps the target in a FrameLayout at its place in the parent and puts the badge over it.
	private void attachToTarget() {
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);

		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, targetParams);
		container.addView(target);

		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		badgeParams.gravity = badgePosition == POSITION_TOP_RIGHT ? Gravity.TOP | Gravity.RIGHT
				: Gravity.TOP | Gravity.LEFT;
		badgeParams.setMargins(badgeMarginH, badgeMarginV, badgeMarginH, badgeMarginV);
		container.addView(this, badgeParams);
		attached = true;
	}
}
