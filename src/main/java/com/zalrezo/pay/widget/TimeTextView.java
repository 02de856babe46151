package com.zalrezo.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时按钮（获取验证码等），倒计时期间不可点击
 */
public class TimeTextView extends TextView {

	/** 倒计时秒数 */
	private static final int COUNT_SECONDS = 60;

	private int remainSeconds;
	private boolean isRunning = false;
	/** 倒计时期间是否显示剩余秒数 */
	private boolean isRefreshCanvas = true;
	/** 倒计时结束后显示的文字，未设置时恢复开始前的文字 */
	private String loadingOverText;
	private CharSequence idleText;

	private boolean hasViewStyle = false;
	private Drawable runningBackground;
	private Drawable normalBackground;
	private int runningColor;
	private int normalColor;

	private Runnable countRunnable = new Runnable() {
		@Override
		public void run() {
			remainSeconds--;
			if (remainSeconds > 0) {
				if (isRefreshCanvas) {
					setText(remainSeconds + "s");
				}
				postDelayed(this, 1000);
			} else {
				stopRun();
			}
		}
	};

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始倒计时
	 */
	public void beginRun() {
		removeCallbacks(countRunnable);
		if (!isRunning) {
			idleText = getText();
		}
		isRunning = true;
		remainSeconds = COUNT_SECONDS;
		setEnabled(false);
		if (hasViewStyle) {
			setBackground(runningBackground);
			setTextColor(runningColor);
		}
		if (isRefreshCanvas) {
			setText(remainSeconds + "s");
		}
		postDelayed(countRunnable, 1000);
	}

	/**
	 * 停止倒计时，恢复可点击
	 */
	public void stopRun() {
		removeCallbacks(countRunnable);
		setEnabled(true);
		if (hasViewStyle) {
			setBackground(normalBackground);
			setTextColor(normalColor);
		}
		if (isRunning) {
			setText(loadingOverText != null ? loadingOverText : idleText);
		}
		isRunning = false;
	}

	public void setLoadingOverText(String text) {
		loadingOverText = text;
	}

	public void setIsRefreshCanvas(boolean isRefreshCanvas) {
		this.isRefreshCanvas = isRefreshCanvas;
	}

	/**
	 * 设置倒计时中和可点击时的背景与文字颜色
	 */
	public void setViewStyle(Drawable runningBackground, Drawable normalBackground, int runningColor, int normalColor) {
		this.runningBackground = runningBackground;
		this.normalBackground = normalBackground;
		this.runningColor = runningColor;
		this.normalColor = normalColor;
		hasViewStyle = true;
		setBackground(isRunning ? runningBackground : normalBackground);
		setTextColor(isRunning ? runningColor : normalColor);
	}
}
