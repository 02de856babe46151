/*
 * A base for a draggable view placed directly in a WindowManager window. It adds the subclass's
 * content view, tracks finger positions in screen coordinates, moves the window while the finger
 * moves, and treats a short touch as a click. setWindowParams must supply the layout parameters
 * before any drag or updateX, because both write into them and push them with updateViewLayout.
 * Subclasses react through onDragStart, onDragEnd, onTouchUp and the protected clickListener.
 */
package com.zalrezo.pay.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.widget.BaseLoadStateLayout;

public abstract class BaseFloatView extends BaseLoadStateLayout {

	public BaseFloatView(Context context) {
		super(context);	
		mContext = context;
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(mContext);
		addView(createContentView());
	}
	
	//<-----------初始化加载视图----------->
	public abstract View createContentView();

	// 手指当前x的坐标
	protected float rawX;

	// 手指当前y的坐标
	private float rawY;

	protected OnClickListener clickListener;

	public void onTouchUp() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downRawX = event.getRawX();
			downRawY = getAdjustedRawY(event);
			rawX = event.getRawX();
			rawY = getAdjustedRawY(event);
			onDragStart();
			break;
		case MotionEvent.ACTION_UP:
			// A release within 50 px of the press on both axes counts as a click; for example,
			// down at (100,200) and up at (130,220) differ by 30 and 20. Any larger movement ends
			// a drag instead.
			if (Math.abs(downRawX - rawX) < 50 && Math.abs(downRawY - rawY) < 50) {
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			} else {
				onDragEnd();
			}
			onTouchUp();
			break;
		case MotionEvent.ACTION_MOVE:
			rawX = event.getRawX();
			rawY = getAdjustedRawY(event);
			onDragMove();
			break;
		default:
			break;
		}

		// Returning true for every action keeps the MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}

	@SuppressLint("NewApi")
	private float getAdjustedRawY(MotionEvent event) {
		if (PayConstants.FULL_SCREEN) {
			return event.getRawY();
		} else {
			// Outside full-screen mode the status bar height is subtracted, so Y is counted from
			// below the status bar rather than from the top of the screen.
			return event.getRawY() - getStatusBarHeight();
		}
	}

	public void onDragEnd() {
	};

	protected void onDragStart() {
	}

	/**
	 * 拖动中重新计算位置
	 */
	protected void onDragMove() {
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Subtracting the touch offset inside the view keeps the grabbed point under the finger: a
		// touch 20 px from the left edge at raw x 300 puts the window at x 280.
		layoutParams.x = (int) (rawX - downX);
		layoutParams.y = (int) (rawY - downY);
		// Layout updates are skipped while the view is not attached to a window.
		if (getParent() != null) {
			windowManager.updateViewLayout(BaseFloatView.this, layoutParams);
		}
	}
	
	protected final void updateX(int x) {
		layoutParams.x = x;
		if (getParent() != null) {
			windowManager.updateViewLayout(BaseFloatView.this, layoutParams);
		}
	}
	
	public final void setWindowParams(WindowManager.LayoutParams params){
		layoutParams = params;
	}
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	public Context mContext;

	private float downX;
	private float downY;
	private float downRawX;
    private float downRawY;
	
	private static int statusBarHeight = 0;
	/**
	 * 获取状态栏的高度
	 * 
	 * @return 状态栏的高度
	 */
	private int getStatusBarHeight() {
		// The height is looked up once and cached in a static field. If the reflective lookup
		// fails, the field stays 0, so no offset is applied and the lookup runs again on the next
		// call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				int x = (Integer) c.getField("status_bar_height").get(obj);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
			}
		}
		return statusBarHeight;
	}
}
