/*
 * Requests a verification code in the background and pushes it into the register-by-name dialog
 * through DialogManager. The response must pass CheckUtil.checkCode and then the signature check
 * before its DES-encoded data is read. A code of 1 sets status 3 with the decoded code. A bad
 * signature, or any exception while handling the response, resets the status to 0 and shows a
 * toast.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.GetRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONObject;

public final class CheckCodeControl extends BaseControl implements RequestCallback {

    public CheckCodeControl(Context context) {
        super(context);
    }

    public final void requestCheckCode() {
        CallbackTask baseTask = new CallbackTask(this, mContext);
        baseTask.execute();
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        try {
            ResultWrapper resultGet = HttpToolkit.dataSwitch(data, ResultWrapper.class);
            // When this check fails, nothing further happens here: no status change and no toast.
            boolean isSuccess = CheckUtil.checkCode(resultGet, mContext);
            if (isSuccess) {
                boolean isCkeckSignSuccess = HttpToolkit.checkSign(
                        resultGet, mContext);
                if (isCkeckSignSuccess) {
                    // A verified response whose code is not 1 leaves the dialog status untouched.
                    if (resultGet.getCode() == 1) {
                        String datas = DesUtil.decode(resultGet.getData()
                                .toString());
                        JSONObject mdata = new JSONObject(datas);
                        String code = mdata.getString("code");
                        // Status 3 with a code is the same update RegisterControl makes on result
                        // code 6.
                        DialogManager.getInstance().refreshRegisterByNameStatus(3, code);

                    }
                } else {
                    DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
                }
            }
        } catch (Exception e) {
            // Parse, decode or JSON errors reuse the network-failure path, so the user sees the
            // same reset and toast.
            onfailure(data);
        }
    }

    @Override
    public final void onfailure(Object result) {
        DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_get_code_failed"), mContext);
    }

    @Override
    public final void onCancle(Object result) {

    }

    @Override
    public final Object doInBackground() throws BaseException {
        GetRequest checkCodeRequest = new GetRequest(mContext);
        // The request carries no extra parameters.
        return checkCodeRequest.execute(null);
    }

    @Override
    public final void onPreExecute() {
    }

}
