/*
 * A borderless AlertDialog that cannot be cancelled and acts as an ILoadCallback, switching
 * between loading, empty, failed and content views. Load callbacks may come from any thread: each
 * posts a state code to a Handler, which sets the four views' visibility on the thread that built
 * the dialog. The state views are resolved lazily on the first message. The content view is
 * fetched first because the loading, failed and empty views are built from it. show sizes the
 * window to the screen minus fixed margins and the status bar.
 */
package com.zalrezo.pay.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.zalrezo.pay.callback.ILoadCallback;
import com.zalrezo.pay.account.AccountListAdapter.AccountHolder;
import com.beltato.supersdk.utils.ScreenUtils;

@SuppressLint("NewApi")
public abstract class BaseLoadDialog extends AlertDialog implements ILoadCallback{

	public BaseLoadDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.mContext = context;
		setCancelable(false);
	}
	
	//初始化Handler
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0: // 加载中
				initStateViews();
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 1: // 空数据
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				break;
			case 2: // 加载失败
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 3: // 加载成功
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}

		}
	};
	
	public Context mContext;
	
	
	//<--------内容视图-------->
	public View mContentView;
	/**
	 * Set once the state views are resolved. They are never fetched again after that, so later
	 * changes to the content view are not picked up.
	 */
	private boolean isInit = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	
	private void setRootAnimation(){
		final AlertDialog dialog = this;
		getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
			@Override
			public boolean onPreDraw() {
				dialog.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);

				//将根视图设置在在屏幕外面
				dialog.getWindow().getDecorView().setX(dialog.getWindow().getDecorView().getWidth());
				dialog.getWindow().getDecorView().setPivotY(dialog.getWindow().getDecorView().getY());
				dialog.getWindow().getDecorView().setAlpha(0);

				//开始动画
				dialog.getWindow().getDecorView().animate().translationX(0).setDuration(300).alpha(1).setInterpolator(new AccelerateInterpolator()).start();
				return true;
			}
		});
	}
	
	@Override
	public void setContentView(int id) {
		super.setContentView(id);
	}

	//--------加载视图-------->
	public View mLoadingView;
	public View mLoadFailedView;
	public View mEmptyView;

	//--------初始化视图-------->
	public void initStateViews(){
		if (!isInit) {
			// The content view must be assigned first, because the three getters below return null
			// while mContentView is null.
			mContentView =  getContentView();
			mLoadingView =  getLoadingView();
			mLoadFailedView =  getLoadFailedView();
			mEmptyView =  getEmptyView();
			isInit = true;
		}

	}
	
	@Override
	public void onLoadStart(){
		mHandler.sendEmptyMessage(0);
	};
	@Override
	public void onLoadFailed(){
		mHandler.sendEmptyMessage(2);

	};
	@Override
	public void onLoadEmpty(){
		mHandler.sendEmptyMessage(1);
	};
	@Override
	public void onLoadSuccess(){
		mHandler.sendEmptyMessage(3);
	}
	
	/**
	 * Only hides the empty view if it is showing; it does not make the content view visible.
	 */
	public void onLoadNoEmpty() {
		if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	/**
     * 显示加载中的View
     */
    @Override
	public View getLoadingView() {
		// Each of the three state getters builds its view around mContentView through
		// AccountHolder.
		if (mContentView != null) {
			return AccountHolder.showLoadingView(getContext(), mContentView);
		} else
			return null;
	}

    /**
     * 显示加载失败的View
     */
    @Override
	public View getLoadFailedView() {
    	if (mContentView!=null) {
    		return AccountHolder.showLoadFailedView(getContext(), mContentView, new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    			}
    		});
    	}else
    		return null;
	}

    /**
     * 显示空界面的View
     */
    @Override
	public View getEmptyView() {
    	if (mContentView!=null) {
    		return AccountHolder.showEmptyView(getContext(), mContentView, new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    			}
    		});
    	}else
    		return null;
	}
    
    @Override
    public void show() {
    	super.show();
		WindowManager m = getWindow().getWindowManager();
		Display disp = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// Leaves a 16 dp margin on each side: on a 1080 px wide display where dip2px(16) gives 48,
		// the width is 1080 - 96 = 984.
		p.width = disp.getWidth() - 2 * ScreenUtils.dip2px(mContext, 16);
		Rect rectgle= new Rect();
		// mContext must be, or wrap, an Activity. Its window's visible frame supplies the status
		// bar height, and a null from scanForActivity is dereferenced here.
		Window window= scanForActivity(mContext).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		// 状态栏高度
		int statusBarHeight = rectgle.top;
		// Uses the same margins vertically and also subtracts the status bar: a 1920 px display
		// with a 72 px status bar and 48 px margins gives 1920 - 72 - 96 = 1752.
		p.height = disp.getHeight() - statusBarHeight - 2 * ScreenUtils.dip2px(mContext, 16);

		// Nothing behind this dialog is dimmed.
		p.dimAmount = 0.0f;//去背景遮盖
		getWindow().setAttributes(p);
		// Clearing these flags lets the dialog take focus and show the soft keyboard requested on
		// the next line.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	};
	private Activity scanForActivity(Context context)
	{
		while (context != null)
		{
			if (context instanceof Activity)
			{
				return (Activity) context;
			}
			else if (context instanceof ContextWrapper)
			{
				context = ((ContextWrapper) context).getBaseContext();
			}
			else
			{
				return null;
			}
		}
		return null;
	}

}
