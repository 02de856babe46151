/*
 * Runs a BaseRequestCallBack's doInBackground on a worker thread and reports the outcome on the
 * main thread. The worker returns a code: 0 for success with the callback's result, 1 when an
 * SdkException was thrown, and 2 when the task was flagged cancelled or there is no network.
 * onPostExecute maps these codes to onSuccess, onfailure and onCancle, and onPreExecute lets the
 * callback prepare first.
 */
package com.beltato.supersdk.async;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class RequestTask extends AsyncTask<Void, Void, Integer> {
    private BaseRequestCallBack callback;
    private Context            mContext;
    private Object             result;
    private SdkException       error;
    /**
     * Set by either onCancelled overload, but read only when doInBackground starts, so a task
     * already past that check runs on.
     */
    private boolean            cancelled = false;

    public RequestTask(BaseRequestCallBack callback, Context mContext) {
        this.callback = callback;
        this.mContext = mContext;
    }

    @Override
    protected final Integer doInBackground(Void... arg0) {
        try {

            if (cancelled) {// 如果任务中途取消了，则不再继续执行
                return 2;
            } else {

                if (!CheckUtil.checkNetworkConnection(mContext)) {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_net_noconnect"),mContext);
                    return 2;
                }

                if (callback != null) {
                    result = callback.doInBackground();
                }
                return 0;
            }

        } catch (SdkException sdkException) {
            error = sdkException;
            return 1;
        }
    }

    /**
     * From Honeycomb, AsyncTask's default executor is serial, so the thread pool executor is named
     * to keep requests from queuing behind each other. Earlier versions already run tasks in
     * parallel.
     */
    @SuppressWarnings("deprecation")
    public final void execute() {
        if (!Utils.hasHoneycomb()) {
            super.execute();
            return;
        }

        executeOnExecutor(THREAD_POOL_EXECUTOR);

    }

    @Override
    protected final void onCancelled() {
        cancelled = true;
        super.onCancelled();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final void onCancelled(Integer result) {
        cancelled = true;
        super.onCancelled(result);
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result) {
            case 0:
                callback.onSuccess(this.result);
                break;
            case 1: // 请求过程中出现异常，异常的消息通过error带出。
                callback.onfailure(error);
                break;
            case 2: // 请求被取消了，或没有网络连接
                callback.onCancle(null);
                break;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }
}
