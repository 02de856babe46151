/*
 * Asks the server about the current version by sending PayConstants.APP_VERSION, then reacts to
 * the answer. update starts a CallbackTask, doInBackground sends the version through
 * ListGet23Request, and onSuccess decodes an UpdateVersionResult. When a signed reply carries a
 * different version, all SDK dialogs are closed. Error paths show a toast and notify the
 * update-version callback from CallBackRegistry, when one is registered.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.model.response.UpdateVersionResult;
import com.zalrezo.pay.request.ListGet23Request;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class UpdateVersionTask extends BaseControl implements RequestCallback {
    public UpdateVersionTask(Context context) {
        super(context);
    }

    public final void update() {
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            ResultWrapper dataSwitchAndDecodeData = HttpToolkit.dataSwitchAndDecodeData((String) obj, UpdateVersionResult.class);
            if (CheckUtil.checkCode(dataSwitchAndDecodeData, this.mContext)) {
                if (HttpToolkit.checkSign(dataSwitchAndDecodeData, this.mContext)) {
                    UpdateVersionResult updateVersionResult = (UpdateVersionResult) dataSwitchAndDecodeData.getData();
                    // A null pver throws on equals and is handled by the catch block as an update
                    // exception.
                    String pver = updateVersionResult.getPver();
                    updateVersionResult.getPurl();
                    // A differing server version closes all SDK dialogs
                    if (!pver.equals(PayConstants.APP_VERSION)) {
                        DialogManager.getInstance().closeAllDialog();
                    }
                    return;
                }
                // A failed signature shows the data-check error and then calls onFailure. A failed
                // checkCode skips the toast but still calls onFailure.
                ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_data_check_err"), this.mContext);
                // The registry callback is optional, so every use of it is null-checked.
                if (CallBackRegistry.getInstance().getUpdataVersionCallBack() != null) {
                    CallBackRegistry.getInstance().getUpdataVersionCallBack().onFailure();
                }
            } else if (CallBackRegistry.getInstance().getUpdataVersionCallBack() != null) {
                CallBackRegistry.getInstance().getUpdataVersionCallBack().onFailure();
            }
        } catch (Exception e) {
            // Decoding, cast and field errors in the reply all reach this branch.
            ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_undata_Exception"), this.mContext);
            if (CallBackRegistry.getInstance().getUpdataVersionCallBack() != null) {
                CallBackRegistry.getInstance().getUpdataVersionCallBack().onFailure();
            }
        }
    }

    @Override
    public final void onfailure(Object obj) {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_undata_err"), this.mContext);
        if (CallBackRegistry.getInstance().getUpdataVersionCallBack() != null) {
            CallBackRegistry.getInstance().getUpdataVersionCallBack().onFailure();
        }
        // After a network failure, the toast and onFailure come before checkUpdate. On cancel,
        // checkUpdate runs first and the callback gets onCancel instead of onFailure.
        AccountManager.getInstance().checkUpdate(this.mContext);
    }

    @Override
    public final void onCancle(Object obj) {
        AccountManager.getInstance().checkUpdate(this.mContext);
        if (CallBackRegistry.getInstance().getUpdataVersionCallBack() != null) {
            CallBackRegistry.getInstance().getUpdataVersionCallBack().onCancel();
        }
    }

    @Override
    public final Object doInBackground() throws BaseException {
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("ver", PayConstants.APP_VERSION));
        return new ListGet23Request(this.mContext).execute(arrayList);
    }
}
