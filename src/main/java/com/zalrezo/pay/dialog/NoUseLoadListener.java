/*
 * Load-more handler for the unusable tab. It shows the list, cancels any unfinished task, then
 * starts a new CallbackTask with the tab's shared callback. Unlike the refresh listener, it keeps
 * noUsePage and the loaded rows, so the request asks for the page after the last successful one.
 */
package com.zalrezo.pay.dialog;

import android.os.AsyncTask;

import com.zalrezo.pay.base.CallbackTask;
import com.beltato.supersdk.utils.Utils;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

/**
 * 加载更多事件
 */
final class NoUseLoadListener implements RefreshListView.OnLoadListener {
    private MyVoucherView myVoucherView;

    NoUseLoadListener(MyVoucherView myVoucherView) {
        this.myVoucherView = myVoucherView;
    }

    @Override
    public void onLoad() {
        // Makes sure the list, not the empty view, is shown while the next page is requested.
        myVoucherView.showListOrEmpty(false, myVoucherView.noUseLayout);
        // 取消当前任务
        if (myVoucherView.noUseLoadTask != null && myVoucherView.noUseLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            myVoucherView.noUseLoadTask.onCancel();
        }

        // 加载回调
        myVoucherView.noUseLoadTask = new CallbackTask(myVoucherView.noUseCallback,
                myVoucherView.mContext);

        // From Honeycomb on, plain execute() runs tasks one at a time. The thread pool executor
        // lets this tab's request run alongside the other tab's.
        if (Utils.hasHoneycomb()) {
            myVoucherView.noUseLoadTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        } else {
            myVoucherView.noUseLoadTask.execute();
        }

    }
}
