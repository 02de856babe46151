/*
 * Loads the help entries and passes them to a HelpLoadCallback. requestHelp stores the callback
 * and starts a CallbackTask. doInBackground issues a GetOnlyRequest with no parameters, and
 * onSuccess maps the JSON reply to a UserHelpResult array with Jackson.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.model.response.UserHelpResult;
import com.zalrezo.pay.request.GetOnlyRequest;
import com.zalrezo.pay.dialog.AccountCenterView.HelpLoadCallback;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public final class HelpInfoTask extends BaseControl implements RequestCallback {
    private HelpLoadCallback mGetHelpCallBack;

    public HelpInfoTask(Context context) {
        super(context);
    }

    public final void requestHelp(HelpLoadCallback helpLoadCallback) {
        this.mGetHelpCallBack = helpLoadCallback;
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON properties are ignored, so extra server fields do not break the
            // mapping. The reply must still be a JSON array string, otherwise the cast or
            // readValue throws and onGetFailed runs.
            objectMapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            UserHelpResult[] userHelpResultArr = (UserHelpResult[]) objectMapper.readValue(((String) obj).getBytes(), UserHelpResult[].class);
            LogUtil.i(userHelpResultArr.toString());
            this.mGetHelpCallBack.onGetSuccess(userHelpResultArr);
        } catch (Exception e) {
            this.mGetHelpCallBack.onGetFailed();
        }
    }

    @Override
    public final void onfailure(Object obj) {
        // Network failure shows a fixed message before reporting failure, while cancel reports
        // failure without a toast.
        ToastUtil.showToast("获取帮助信息错误", this.mContext);
        this.mGetHelpCallBack.onGetFailed();
    }

    @Override
    public final void onCancle(Object obj) {
        this.mGetHelpCallBack.onGetFailed();
    }

    @Override
    public final Object doInBackground() throws BaseException {
        return new GetOnlyRequest(this.mContext).execute(null);
    }
}
