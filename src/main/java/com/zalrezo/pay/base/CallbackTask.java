/*
 * Runs a caller-supplied RequestCallback's background work off the main thread and reports back
 * through one of three callbacks. execute starts the task and onPreExecute forwards to the
 * listener. doInBackground checks the cancelled flag and the network, then stores either the
 * listener's result or the caught BaseException in fields. It returns a code that onPostExecute
 * maps to onSuccess (0), onfailure (1) or onCancle (2). The cancelled flag is written by the
 * cancel hooks and read by the worker thread.
 */
package com.zalrezo.pay.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 文件描述: 回调处理类，异步回调适配
 */
public final class CallbackTask extends AsyncTask<Void, Void, Integer>
{

    /** 回调 */
    private RequestCallback listener;

    /** 上下文 */
    private Context         mContext;

    /** 数据 */
    private Object          resultData;

    /** 异常 */
    private BaseException   exception;

    /** 是否已取消 */
    private boolean         cancelled = false;

    /**
     * 描述 : CallbackTask
     * @param listener 监听
     * @param context 上下文
     **/
    public CallbackTask(final RequestCallback listener, final Context context)
    {
        this.listener = listener;
        this.mContext = context;

    }

    /**
     * 描述 : 取消
     * @param result 结果
     **/
    @TargetApi(11)
    protected final void onCancelled(final Integer result)
    {
        cancelled = true;
        super.onCancelled(result);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (listener != null)
        {
            listener.onPreExecute();
        }
    }

    @Override
    protected final void onPostExecute(final Integer result)
    {
        super.onPostExecute(result);
        switch (result)
        {
            case 0:
                listener.onSuccess(resultData);

                break;
            case 1:
                listener.onfailure(exception);
                break;
            case 2:
                listener.onCancle(null);
                break;

            default:
                break;
        }

    }

    @Override
    protected final Integer doInBackground(final Void... params)
    {
        // Starts at 1, so a BaseException thrown by runTask is reported through onfailure with the
        // stored exception.
        Integer result = 1;
        try
        {
            result = runTask();
        } catch (BaseException e)
        {
            exception = e;
            result = 1;
        }
        return result;
    }

    private Integer runTask() throws BaseException
    {
        // The flag is checked only once, before work starts; setting it later does not interrupt
        // listener.doInBackground.
        if (cancelled)
        {
            return 2;
        }
        // No connection is reported like a cancellation: a toast is shown and code 2 makes
        // onPostExecute call onCancle(null) instead of onfailure.
        if (!CheckUtil.checkNetworkConnection(mContext))
        {

            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_net_noconnect"), mContext);
            return 2;
        } else
        {
            if (listener != null)
            {
                // With a null listener nothing runs, and code 0 is still returned, so onSuccess
                // receives a null result.
                resultData = listener.doInBackground();
            }

            return 0;
        }
    }

    public final void setCancelled(final boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    public final void onCancel()
    {
        cancelled = true;
        this.cancel(true);

    }

    protected final void onCancelled()
    {
        cancelled = true;
        super.onCancelled();
    }

    public final void execute()
    {
        // On Honeycomb and later the task goes to the thread pool so several can run in parallel;
        // otherwise the default execute is used.
        if (Utils.hasHoneycomb())
        {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else
        {
            super.execute(new Void[0]);
        }
    }
}
