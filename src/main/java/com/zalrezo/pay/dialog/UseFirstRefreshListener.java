/*
 * Refresh listener for the usable tab's empty view: a refresh there restarts the usable list's
 * first refresh, so loading can be retried from the empty or error state.
 */
package com.zalrezo.pay.dialog;

import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

/**
 * 空界面自动再次加载
 */
final class UseFirstRefreshListener implements RefreshListView.OnRefreshListener {
	private MyVoucherView myVoucherView;

	UseFirstRefreshListener(MyVoucherView myVoucherView) {
		this.myVoucherView = myVoucherView;
	}

	@Override
	public void onRefresh() {
		myVoucherView.useList.firstRefresh();
	}
}
