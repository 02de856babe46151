/*
 * Loads the user's message list and passes it to a MsgLoadCallback. loadMessages stores the
 * callback and starts a CallbackTask. doInBackground requests the list through ConfigListRequest,
 * and onSuccess decodes a UserMsgResultWrapper, checks its code and signature, then calls
 * onMsgLoaded or onGetFailed. Network failure also shows a message-error toast before onGetFailed.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.request.ConfigListRequest;
import com.zalrezo.pay.dialog.AccountCenterView.MsgLoadCallback;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class UserMsgListTask extends BaseControl implements RequestCallback {
    private MsgLoadCallback callback;

    public UserMsgListTask(Context context) {
        super(context);
    }

    /**
     * The callback must be stored before the task starts, because onSuccess and onfailure both
     * read it.
     */
    public final void loadMessages(int i, int i2, MsgLoadCallback msgLoadCallback) {
        this.callback = msgLoadCallback;
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            ResultWrapper dataSwitchAndDecodeData = HttpToolkit.dataSwitchAndDecodeData((String) obj, UserMsgResultWrapper.class);
            if (CheckUtil.checkCode(dataSwitchAndDecodeData, this.mContext)) {
                if (HttpToolkit.checkSign(dataSwitchAndDecodeData, this.mContext)) {
                    // Only a decoded code of 1 calls onMsgLoaded. Failed code or signature checks,
                    // other codes and exceptions call onGetFailed.
                    if (dataSwitchAndDecodeData.getCode().intValue() == 1) {
                        this.callback.onMsgLoaded((UserMsgResultWrapper) dataSwitchAndDecodeData.getData());
                        return;
                    }
                }
            }
            this.callback.onGetFailed();
        } catch (Exception e) {
            this.callback.onGetFailed();
        }
    }

    @Override
    public final void onfailure(Object obj) {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_get_msg_err"), this.mContext);
        this.callback.onGetFailed();
    }

    @Override
    public final void onCancle(Object obj) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        List arrayList = new ArrayList();
        // The request always asks for page 1 with a page size of 10000, so a list of up to 10000
        // entries arrives in a single page.
        arrayList.add(new BasicNameValuePair("currentpage", "1"));
        arrayList.add(new BasicNameValuePair("pagesize", "10000"));
        return new ConfigListRequest(this.mContext).submit(arrayList);
    }
}
