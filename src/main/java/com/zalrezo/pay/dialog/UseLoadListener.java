/*
 * Load-more handler for the usable tab. It shows the list, cancels an unfinished task and starts a
 * fresh CallbackTask with the shared usable callback. currentPage and the loaded rows are kept, so
 * the next page after the last success is requested.
 */
package com.zalrezo.pay.dialog;

import android.os.AsyncTask;

import com.zalrezo.pay.base.CallbackTask;
import com.beltato.supersdk.utils.Utils;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

/**
 * 加载更多事件
 */
final class UseLoadListener implements RefreshListView.OnLoadListener {
    private MyVoucherView myVoucherView;

    UseLoadListener(MyVoucherView myVoucherView) {
        this.myVoucherView = myVoucherView;
    }

    @Override
    public void onLoad() {
        // Ensures the list, not the empty view, is what shows while the next page is requested.
        myVoucherView.showListOrEmpty(false, myVoucherView.useLayout);
        // 取消当前任务
        if (myVoucherView.useLoadTask != null && myVoucherView.useLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            myVoucherView.useLoadTask.onCancel();
        }

        // 加载回调
        myVoucherView.useLoadTask = new CallbackTask(myVoucherView.useCallback,
                myVoucherView.mContext);

        // After Honeycomb, execute() is serial, so the thread pool executor is used to keep this
        // request from waiting behind the other tab's.
        if (Utils.hasHoneycomb()) {
            myVoucherView.useLoadTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        } else {
            myVoucherView.useLoadTask.execute();
        }
    }
}
