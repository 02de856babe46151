package com.zalrezo.pay.model;

/**
 * 屏幕方向
 *
 */
public class ScreenType {

	public static final int SCREEN_LAND = 1;// 横屏
	public static final int SCREEN_PORT = 2;// 竖屏
}
