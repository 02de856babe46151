/*
 * Plays a screenshot capture effect in a full-screen overlay window. The constructor builds the
 * window from the pay_global_screenshot layout and loads the shutter sound. showShotAnimation
 * captures a view's drawing cache and runs two chained phases; the listeners in this package read
 * and write this object's views, scaleFactor, bitmap and callback. The first phase flashes and
 * slightly shrinks the picture, and the second shrinks it, fades it and moves it up and left.
 * openLogoAction is a separate static helper that opens a dialog chosen by an action type.
 */
package com.zalrezo.pay.screenshot;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.media.MediaActionSound;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.beltato.supersdk.utils.CLog;
import com.google.gson.Gson;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public class ScreenshotAnimator {
	Context mContext;

	private WindowManager.LayoutParams layoutParams;

	WindowManager windowManager;

	// Views
	View rootView;
	ImageView backgroundView;
	ImageView screenView;
	private Display display;
	private DisplayMetrics displayMetrics;
	private float padding;
	float scaleFactor;
	MediaActionSound shutterSound;
	ScreenshotCallback callback;
	Bitmap screenshotBitmap = null;
	AnimatorSet animatorSet;
	ImageView flashView;

	public interface ScreenshotCallback {
		/**
		 * true: 截图浮层已显示；false: 浮层已移除
		 */
		void updateView(boolean visible);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public ScreenshotAnimator(final Context context) {
		mContext = context;
		mContext.getResources();

		rootView = ReflectResource.getInstance(mContext).getLayoutView(
				"pay_global_screenshot");
		backgroundView = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(rootView,
						"pay_global_screenshot_background");
		screenView = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(rootView,
						"pay_global_screenshot");
		flashView = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(rootView,
						"pay_global_screenshot_flash");

		rootView.setFocusable(true);
		// Returning true consumes every touch on the overlay, so touches do not reach the windows
		// below while the animation plays.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				return true;
			}
		});

		// A system-alert window type needs the system alert window permission. The flags make the
		// overlay cover the whole screen, including over the lock screen.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				PixelFormat.TRANSLUCENT);

		layoutParams.setTitle("ScreenshotAnimation");

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		display = windowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		// getRealMetrics includes the system bar areas, so width and height are the full physical
		// display size.
		display.getRealMetrics(displayMetrics);

		padding = ScreenUtils.dip2px(mContext, 20f);

		// scaleFactor is the padding as a share of screen width. With 60 px padding on a 1080 px
		// screen it is about 0.056, so the picture starts at scale 1.056.
		scaleFactor = padding / (float) displayMetrics.widthPixels;
		shutterSound = new MediaActionSound();
		shutterSound.load(MediaActionSound.SHUTTER_CLICK);

	}

	/**
	 * 如果Bitmap为空则返回
	 * 
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void showShotAnimation(View view,
			final ScreenshotCallback paramOnScreenshotListener,
			boolean paramBoolean1, boolean paramBoolean2) {
		// The picture comes from the given view's drawing cache, so it holds what that view draws
		// rather than the whole screen.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		screenshotBitmap = view.getDrawingCache();
		if (screenshotBitmap != null) {

			callback = paramOnScreenshotListener;
			screenshotBitmap.setHasAlpha(false);
			screenshotBitmap.prepareToDraw();

			int screenHeight = displayMetrics.heightPixels;
			int screenWidth = displayMetrics.widthPixels;

			screenView.setImageBitmap(screenshotBitmap);

			rootView.requestFocus();

			// A previous set is ended and its listeners are removed before this run puts a new set
			// in the same field.
			if (animatorSet != null) {
				animatorSet.end();
				animatorSet.removeAllListeners();
			}

			// The overlay is added on every call and removed by ShotEndListener. The callback must
			// be non-null, since it is called at once.
			windowManager.addView(rootView, layoutParams);
			callback.updateView(true);
			// 动画全部为硬件加速
			// Setup the animation with the screenshot just taken
			final int shootSpeed = 430;

			final PulseInterpolator pulseInterpolator = new PulseInterpolator(
					this);

			DelayedInterpolator delayedInterpolator = new DelayedInterpolator(
					this);

			ValueAnimator shotAnimation = ValueAnimator.ofFloat(0f, 1f);
			// 第一次动画
			shotAnimation.setDuration(shootSpeed);

			shotAnimation.addListener(new ShowViewsStartListener(this));

			shotAnimation
					.addUpdateListener(new ScaleUpdateListener(
							this, delayedInterpolator, pulseInterpolator));

			ValueAnimator shrinkAnimation = ValueAnimator.ofFloat(0f, 1f);
			// With playSequentially, the 500 ms delay counts from the end of the first phase, so a
			// run takes about 430 + 500 + 430 = 1360 ms.
			shrinkAnimation.setStartDelay(500);

			shrinkAnimation.addListener(new HideViewsEndListener(this));

			Interpolator shrinkInterpolator = new EaseOutInterpolator(this);
			// The offset is -0.55 times half the padded width and height, which moves the picture
			// left and up. For a 1080 by 1920 screen with 60 px padding, horizontal is 480 and
			// vertical is 900, giving an offset of (-264, -495).
			float horizontal = (screenWidth - 2f * padding) / 2f;
			float vertical = (screenHeight - 2f * padding) / 2f;

			PointF offset = new PointF(horizontal * 0.45f - horizontal,
					vertical * 0.45f - vertical);

			shrinkAnimation.setDuration(shootSpeed);
			ShrinkMoveUpdateListener shrinkMoveUpdateListener = new ShrinkMoveUpdateListener(
					this, shrinkInterpolator, offset);

			shrinkAnimation.addUpdateListener(shrinkMoveUpdateListener);

			animatorSet = new AnimatorSet();

			animatorSet.playSequentially(shotAnimation, shrinkAnimation);
			animatorSet.addListener(new ShotEndListener(this));

			// Starting from a posted runnable lets the window addition above take effect before
			// the layer is built and the set starts.
			rootView.post(new StartAnimationRunnable(this));

		} // end if
	}

	public static void openLogoAction(Activity activity, LogoParamInfo paramInfo) {
		try {
			// A non-numeric or null action type, or any error while opening a dialog, ends the
			// method silently. Numbers outside 1 to 10 do nothing.
			switch (Integer.parseInt(paramInfo.getActiontype())) {
			case 1:// 首页
				DialogManager.getInstance().showHomeDialog(
						activity, null);
				break;
			case 2:// 获取礼包
				DialogManager
						.getInstance()
						.showmGiftPackageCenterDialog(
								activity, true);
				break;
			case 3:// VIP专属航道
				DialogManager.getInstance().showVIPActivityCenterDialog(
						activity, true);
				break;
			case 4:// 等级特权
				DialogManager.getInstance().showVipCenterDialog(
						activity, true);
				break;
			case 5:// 账号中心
				DialogManager.getInstance().showAccountCenterDialog(
						activity, 1, true);
				break;
			// Types 5 and 6 open the same account center, with 1 or 3 as the second argument.
			case 6:
				DialogManager.getInstance().showAccountCenterDialog(
						activity, 3, true);
				break;
			case 7:// 网页
				DialogManager.getInstance().showAdvertWebDialog(
						activity, paramInfo.getActiondata() + "", "活动推荐");
				break;
			case 8:// 具体分类下的礼包
				GiftInfo giftInfo = null;
				// Type 8 expects the action data to be GiftInfo JSON. If parsing or opening the
				// details fails, the gift package center opens instead.
				try {
					Gson gson = new Gson();
					giftInfo = gson.fromJson(paramInfo.getActiondata(),
							GiftInfo.class);
					DialogManager.getInstance()
							.showGetGiftDetailsDialog(
									activity, giftInfo, true);
				} catch (Exception e) {
					// 礼包信息解析异常
					CLog.d("jumpgiftitem", "礼包信息解析出错");
					DialogManager
							.getInstance()
							.showmGiftPackageCenterDialog(
									activity, true);
				}
				break;
			case 9:
				GoodyBagLauncher.getInstance().launch(
						activity, false, true, 3,
						"");
				break;
			case 10:// 优惠券
				FloatWindowManager.getInstance().removeAllViews();
				DialogManager.getInstance().showMyVouchersDialog(activity,
						new VouchersDialogListener(activity));
				break;
			}
		} catch (Exception e) {
			return;
		}
	}
}
