/*
 * Renames the current account and reports the outcome through the rename callback held by
 * CallBackRegistry. rename builds the parameter list and starts a CallbackTask; doInBackground
 * sends the list through RenameRequest, and onSuccess reads the reply. A code of 1 reports success
 * with the name that was requested. Any other code reports the reply's msg. Exceptions while
 * handling the reply show a toast and report failure with an empty message. Every callback use
 * checks the registry first, so with no callback registered only the toast can appear.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.RenameRequest;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class RenameControl extends BaseControl implements RequestCallback {
    private List<NameValuePair> otherParams = new ArrayList<NameValuePair>();
    private String username;
    private RenameRequest renameRequest;
    private CallbackTask baseTask;

    public RenameControl(Context context) {
        super(context);
    }

    public final void rename(String username) {
        this.username = username;

        // A new list on each call keeps an earlier username from staying in the parameters.
        otherParams = new ArrayList<NameValuePair>();
        otherParams.add(new BasicNameValuePair("username",
                this.username));
        renameRequest = new RenameRequest(mContext);
        baseTask = new CallbackTask(this, mContext);
        baseTask.execute();
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        LogUtil.d("csl_rename", "result:" + data);
        // No target class is passed, so only the wrapper's code is used; the message is read from
        // the raw JSON below.
        ResultWrapper resultGet = HttpToolkit.dataSwitch(data, null);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = resultGet.getCode();
            if (code == 1) {
                if (CallBackRegistry.getInstance().getRenameCallBack() != null) {
                    // Reports the username passed to rename, not a name from the reply.
                    CallBackRegistry.getInstance().getRenameCallBack().onRenameSuccess(username);
                }
            } else {
                if (CallBackRegistry.getInstance().getRenameCallBack() != null) {
                    // getString throws if msg is absent, which sends control to the catch block
                    // and reports an empty message instead.
                    String msg = jsonObject.getString("msg");
                    LogUtil.d("csl_rename", "result msg:" + data);
                    CallBackRegistry.getInstance().getRenameCallBack().onRenameFail(msg);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast("请求失败!", mContext);
            if (CallBackRegistry.getInstance().getRenameCallBack() != null) {
                CallBackRegistry.getInstance().getRenameCallBack().onRenameFail("");
            }
        }
    }

    @Override
    public final void onfailure(Object result) {
        // Network failure reports an empty message and shows no toast.
        if (CallBackRegistry.getInstance().getRenameCallBack() != null) {
            CallBackRegistry.getInstance().getRenameCallBack().onRenameFail("");
        }
    }

    @Override
    public final void onCancle(Object result) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        return renameRequest.execute(otherParams);
    }

    @Override
    public final void onPreExecute() {
    }

}
