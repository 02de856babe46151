/*
 * Runs one query request in the background and passes an accepted result to the query callback
 * registered in CallBackRegistry. startQuery starts a CallbackTask with this object as callback.
 * doInBackground submits a SimpleGetRequest without parameters, onSuccess parses the reply and
 * checks its code, and onfailure toasts the exception message.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.util.Log;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.SimpleGetRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;

public final class QueryTask extends BaseControl implements RequestCallback
{

    public QueryTask(Context context)
    {
        super(context);
    }

    public final void startQuery()
    {
        CallbackTask ct = new CallbackTask(this, mContext);
        ct.execute();
    }

    @Override
    public Object doInBackground() throws BaseException
    {
        return new SimpleGetRequest(mContext).submit(null);
    }

    @Override
    public void onSuccess(Object result)
    {
        String data = (String) result;
        try
        {
            ResultWrapper wrapper = HttpToolkit.dataSwitch(data,
                    ResultWrapper.class);
            // Only a result whose code passes checkCode reaches the listener. When no listener is
            // registered, the parsed result is dropped without notice.
            if (CheckUtil.checkCode(wrapper, mContext))
            {
                // 成功回调
                if (CallBackRegistry.getInstance().getQueryMsgCallBack() != null)
                {
                    CallBackRegistry.getInstance().getQueryMsgCallBack()
                            .onQuerySuccess(wrapper);
                }
            }
        }
        catch (Exception e)
        {
            Log.e("QueryTask", "query result handling failed", e);
        }
    }

    @Override
    public void onfailure(Object exception)
    {
        // The failure object is assumed to be a BaseException; any other type would throw here.
        BaseException e = (BaseException) exception;
        ToastUtil.showToast(e.getMessage(), mContext);
    }

    @Override
    public void onCancle(Object exception)
    {
    }

    @Override
    public void onPreExecute()
    {

    }
}
