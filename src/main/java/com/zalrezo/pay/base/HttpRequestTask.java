/*
 * Runs one signed HTTP request on a background thread and delivers the response string to a
 * RequestCallback. The constructor stores the parameters, the URL key and the GET/POST choice.
 * runRequest builds a fresh SignedRequest2 and calls sendGet or sendPost, keeping either the
 * response in result or the BaseException in exception. onPostExecute maps the returned code to
 * onSuccess (0), onfailure (1) or onCancle (2), and makes no call once the cancelled flag is set.
 */
package com.zalrezo.pay.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 文件描述: HTTPTask
 */
public final class HttpRequestTask extends AsyncTask<Void, Void, Integer>
{

    private RequestCallback listener;

    private Context         mContext;

    /**
     * Overwritten with the response on success; onSuccess is called only for code 0, which is
     * returned after that assignment.
     */
    private String          result     = "";

    private BaseException   exception;

    private String          urlKey;

    private boolean         cancelled  = false;

    private List<NameValuePair> otherParams;

    private List<NameValuePair> noSignParams;

    private boolean isGet = false;

    public HttpRequestTask(List<NameValuePair> otherParams, List<NameValuePair> noSignParams, final RequestCallback listener, final Context context, final String urlKey, final boolean isGet)
    {
        this.listener = listener;
        this.mContext = context;
        this.urlKey = urlKey;
        this.otherParams = otherParams;
        this.noSignParams=noSignParams;
        this.isGet = isGet;
    }

    @Override
    @TargetApi(11)
    protected final void onCancelled(Integer result)
    {
        cancelled = true;
        super.onCancelled(result);

    }

    @Override
    protected final void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        // Once cancelled, no callback is made at all, not even onCancle.
        if (cancelled)
        {
            return;
        }
        if (listener != null)
        {
            switch (result)
            {
                case 0:
                    listener.onSuccess(this.result);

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

    }

    @Override
    protected final Integer doInBackground(Void... params)
    {
        return runRequest();
    }

    private Integer runRequest()
    {
        if (cancelled)
        {
            return 2;
        }
        // No connection yields code 2, so after a toast the listener hears onCancle(null) rather
        // than onfailure.
        if (!CheckUtil.checkNetworkConnection(mContext))
        {

            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_net_noconnect"), mContext);
            return 2;
        } else
        {
            try
            {
                // A new SignedRequest2 is created for each run, because it accumulates parameters
                // in its own list.
                SignedRequest2 request = new SignedRequest2(mContext, urlKey);
                if(isGet){
                    result = request.sendGet(otherParams,noSignParams);
                }else{
                    result = request.sendPost(otherParams,noSignParams);
                }
                
            } catch (BaseException e)
            {
                exception = e;
                return 1;
            }
            return 0;
        }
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

    /**
     * On Honeycomb and later the task uses the thread pool, so several requests can run in
     * parallel.
     */
    public final void execute()
    {
        if (Utils.hasHoneycomb())
        {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else
        {
            super.execute(new Void[0]);
        }
    }
}
