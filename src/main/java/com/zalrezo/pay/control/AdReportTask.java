/*
 * Reports one ad event to the server. reportAd stores four strings in fields and starts a
 * CallbackTask with this object as its callback. doInBackground reads those fields back into the
 * request parameters, and onSuccess checks the ResultWrapper it receives. The fields are the only
 * channel between reportAd and doInBackground.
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
import com.zalrezo.pay.request.ResultWrapperRequest;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AdReportTask extends BaseControl implements RequestCallback {
    private String adType;
    private String adid;
    private String cpType;
    private String pid;

    public AdReportTask(Context context) {
        super(context);
    }

    @Override
    public final void onPreExecute() {
    }

    /**
     * The argument order is cpType, adid, pid, adType, but the request sends them as cptype, adid,
     * adtype, pid, so each value is matched by name and not by position.
     */
    public final void reportAd(String str, String str2, String str3, String str4) {
        this.cpType = str;
        this.adid = str2;
        this.pid = str3;
        this.adType = str4;
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onSuccess(Object obj) {
        // Any exception here, such as a failed cast of the reply, is dropped without a toast or a
        // callback.
        try {
            ResultWrapper resultWrapper = (ResultWrapper) obj;
            // A valid signature with code 1 does nothing. A valid signature with any other code
            // shows the server's msg. A failed signature shows the local data-check error and
            // reports auth failure through the auth callback held by CallBackRegistry.
            if (HttpToolkit.checkSign(resultWrapper, this.mContext)) {
                if (resultWrapper.getCode().intValue() != 1) {
                    ToastUtil.showToast(resultWrapper.getMsg(), this.mContext);
                }
                return;
            }
            ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_data_check_err"), this.mContext);
            CallBackRegistry.getInstance().getAuthCallBack().onAuthFailed();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onfailure(Object obj) {
    }

    @Override
    public final void onCancle(Object obj) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        ResultWrapperRequest resultWrapperRequest = new ResultWrapperRequest(this.mContext);
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("cptype", this.cpType));
        arrayList.add(new BasicNameValuePair("adid", this.adid));
        arrayList.add(new BasicNameValuePair("adtype", this.adType));
        arrayList.add(new BasicNameValuePair("pid", this.pid));
        return resultWrapperRequest.execute(arrayList);
    }
}
