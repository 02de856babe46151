package com.zalrezo.pay.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 定时自动翻页的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

	/** 翻页间隔（毫秒） */
	private long interval = 3000;
	/** 手指滑到首尾页时的处理方式，0 为不处理 */
	private int slideBorderMode = 0;
	/** 到最后一页后是否回到第一页 */
	private boolean isCycle = true;
	/** 回到第一页时是否有滑动动画 */
	private boolean isBorderAnimation = true;

	private Handler handler = new Handler();

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scrollRunnable);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < adapter.getCount()) {
			setCurrentItem(next, true);
		} else if (isCycle) {
			setCurrentItem(0, isBorderAnimation);
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setBorderAnimation(boolean isBorderAnimation) {
		this.isBorderAnimation = isBorderAnimation;
	}
}
