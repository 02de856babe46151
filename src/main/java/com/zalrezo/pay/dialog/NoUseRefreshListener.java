/*
 * Pull-to-refresh handler for the unusable tab. It restarts paging at page 1, empties the tab's
 * rows, shows the list and replaces any unfinished task with a new CallbackTask for the tab's
 * callback.
 */
package com.zalrezo.pay.dialog;

import android.os.AsyncTask;

import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.ScreenType;
import com.beltato.supersdk.utils.Utils;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

/**
 * 刷新事件,重新加载数据
 */
final class NoUseRefreshListener implements RefreshListView.OnRefreshListener {
    private MyVoucherView myVoucherView;

    NoUseRefreshListener(MyVoucherView myVoucherView) {
        this.myVoucherView = myVoucherView;
    }

    @Override
    public void onRefresh() {
        // Clearing the rows matters beyond the display: the callback treats a tab with no rows as
        // a first load and picks refreshComplete or the empty view on that basis.
        myVoucherView.noUsePage = 1;
        // Only the adapter for the current orientation exists, so this branch must match the one
        // taken in onCreate.
        if(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            myVoucherView.noUseLandItems.clear();
            myVoucherView.noUseLandAdapter.notifyDataSetChanged();
        } else {
            myVoucherView.noUseVouchers.clear();
            myVoucherView.noUseAdapter.notifyDataSetChanged();
        }
        // Shows the list rather than the empty view, so a refresh started from the empty view
        // switches back to the list.
        myVoucherView.showListOrEmpty(false, myVoucherView.noUseLayout);
        // 取消当前任务
        if (myVoucherView.noUseLoadTask != null && myVoucherView.noUseLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // onCancel is called only on a task that is not yet FINISHED; a null task means no
            // load has started yet.
            myVoucherView.noUseLoadTask.onCancel();
        }
        // 加载回调
        myVoucherView.noUseLoadTask = new CallbackTask(myVoucherView.noUseCallback,
                myVoucherView.mContext);
        // Uses the same executor choice as the load listener, so both tabs' requests can run in
        // parallel.
        if (Utils.hasHoneycomb()) {
            myVoucherView.noUseLoadTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        } else {
            myVoucherView.noUseLoadTask.execute();
        }

    }
}
