package com.zalrezo.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrezo.pay.account.AccountListAdapter.AccountHolder;

/**
 * 带加载状态（加载中、加载失败、内容）的布局，状态视图挂在内容视图的父布局上
 */
public abstract class BaseLoadStateLayout extends RelativeLayout {

	public BaseLoadStateLayout(Context context) {
		super(context);
	}

	public BaseLoadStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//<--------内容视图-------->
	public abstract View getContentView();

	private View mContentView;
	private View mLoadingView;
	private View mLoadFailedView;
	private boolean isInit = false;

	//--------初始化状态视图-------->
	private void initStateViews() {
		if (!isInit) {
			mContentView = getContentView();
			mLoadingView = AccountHolder.showLoadingView(getContext(), mContentView);
			mLoadFailedView = AccountHolder.showLoadFailedView(getContext(), mContentView, null);
			isInit = true;
		}
	}

	public void onLoadStart() {
		initStateViews();
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadFailedView.setVisibility(View.GONE);
		mContentView.setVisibility(View.GONE);
	}

	public void onLoadFailed() {
		initStateViews();
		mLoadingView.setVisibility(View.GONE);
		mLoadFailedView.setVisibility(View.VISIBLE);
		mContentView.setVisibility(View.GONE);
	}

	public void onLoadSuccess() {
		initStateViews();
		mLoadingView.setVisibility(View.GONE);
		mLoadFailedView.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);
	}
}
