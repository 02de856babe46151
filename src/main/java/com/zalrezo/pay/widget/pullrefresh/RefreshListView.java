package com.zalrezo.pay.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.supersdk.utils.ScreenUtils;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/** 每页条数，与调用方每次请求的条数一致；一页不满即没有更多 */
	private static final int PAGE_SIZE = 20;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private TextView footerView;
	private boolean isRefreshing = false;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private boolean loadFailed = false;
	private float downY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = ScreenUtils.dip2px(context, 10);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击底部加载下一页（加载失败时即重试）
				load();
			}
		});
		addFooterView(footerView);
		setOnScrollListener(this);
		updateFooter();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * 主动刷新（从第一页重新加载）
	 */
	public void firstRefresh() {
		isRefreshing = true;
		isLoading = false;
		loadFailed = false;
		hasMore = true;
		updateFooter();
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void refreshComplete() {
		isRefreshing = false;
		updateFooter();
	}

	public void loadComplete() {
		isLoading = false;
		updateFooter();
	}

	public void loadErr() {
		isRefreshing = false;
		isLoading = false;
		loadFailed = true;
		updateFooter();
	}

	/**
	 * 本次加载到的条数，不满一页表示没有更多数据
	 */
	public void setResultSize(int resultSize) {
		hasMore = resultSize >= PAGE_SIZE;
		updateFooter();
	}

	private void load() {
		if (isLoading || isRefreshing || !hasMore || onLoadListener == null) {
			return;
		}
		isLoading = true;
		loadFailed = false;
		updateFooter();
		onLoadListener.onLoad();
	}

	private void updateFooter() {
		if (isRefreshing || isLoading) {
			footerView.setText("正在加载...");
		} else if (loadFailed) {
			footerView.setText("加载失败，点击重试");
		} else if (hasMore) {
			footerView.setText("上拉加载更多");
		} else {
			footerView.setText("没有更多了");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动且已到底部时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// 在顶部下拉超过一定距离松手即刷新
			if (downY >= 0 && getFirstVisiblePosition() == 0 && !isRefreshing && !isLoading
					&& ev.getY() - downY > ScreenUtils.dip2px(getContext(), 60)) {
				firstRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
