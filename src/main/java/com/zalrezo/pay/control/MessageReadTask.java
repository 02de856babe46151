/*
 * Marks one message as read on the server, then updates the matching list row. markAsRead stores
 * the adapter, row position and message id in fields and starts a CallbackTask with this object as
 * callback. doInBackground posts msgtype 1 with that id through PostConfigRequest, and onSuccess
 * uses the stored adapter and position. Because this state lives in fields, a second markAsRead on
 * the same instance overwrites the values of the first call.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.account.MessageAdapter;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.request.PostConfigRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标记已读
 * 
 */
public final class MessageReadTask extends BaseControl implements RequestCallback
{

    private MessageAdapter adapter;

    private int            position;

    private String         msgid;

    public MessageReadTask(Context context)
    {
        super(context);
    }

    public final void markAsRead(String msgid, MessageAdapter adapter, int positon)
    {
        this.adapter = adapter;
        position = positon;
        this.msgid = msgid;
        CallbackTask ct = new CallbackTask(this, mContext);
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread pool
        // executor lets this request run alongside other tasks.
        if (Utils.hasHoneycomb())
        {
            ct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            ct.execute();
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        String data = (String) result;
        ResultWrapper wrapper = HttpToolkit.dataSwitch(data, null);

        // The row changes only when both the response code check and the signature check pass. The
        // position must still point at the same message when the reply arrives, since the row is
        // looked up by index.
        if (CheckUtil.checkCode(wrapper, mContext)
                && HttpToolkit.checkSign(wrapper, mContext))
        {
            ((UserMsgResult) adapter.getDataList().get(position)).setMstatus(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onfailure(Object exception)
    {

        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString(
                "beltato_msg_response_data_err"), mContext);
    }

    @Override
    public void onCancle(Object exception)
    {
    }

    @Override
    public void onPreExecute()
    {
    }

    @Override
    public Object doInBackground() throws BaseException
    {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("msgtype", "1"));
        nameValuePairs.add(new BasicNameValuePair("msgid", msgid));
        return new PostConfigRequest(mContext).submit(nameValuePairs);
    }
}
