/*
 * Fetches tip content from the server and shows it in a TipDialog. getIosTip records whether the
 * tip is for paying or logging in, then runs a CallbackTask, which submits the request in
 * doInBackground and parses the reply in onSuccess. The reply must pass the code and signature
 * checks and carry code 1 with non-null data. The data is DES-decoded into JSON that supplies a QR
 * code value and two point texts; the one shown is chosen by the isPay flag. Every failure is
 * silent, and no dialog appears.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.account.dialog.TipDialog;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.SessionListRequest;
import com.zalrezo.pay.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GetIosPayTipControl extends BaseControl implements RequestCallback {

    private SessionListRequest renameRequest;
    private CallbackTask baseTask;
    /**
     * Never filled, so each submit sends an empty parameter list.
     */
    List<NameValuePair> otherParams = new ArrayList<NameValuePair>();
    private boolean isPay = false;

    public GetIosPayTipControl(Context context) {
        super(context);
    }

    public void getIosTip(boolean isPay) {
        this.isPay = isPay;
        renameRequest = new SessionListRequest(mContext);
        baseTask = new CallbackTask(this, mContext);
        baseTask.execute();
    }

    @Override
    public void onSuccess(Object result) {
        String data = (String) result;
        try {
            ResultWrapper resultGet = HttpToolkit.dataSwitch(data, ResultWrapper.class);
            boolean isSuccess = CheckUtil.checkCode(resultGet, mContext);
            if (isSuccess) {
                if (HttpToolkit.checkSign(resultGet, mContext)) {
                    if (resultGet.getCode() != 1)
                        return;
                    if (resultGet.getData() == null)
                        return;

                    try {
                        JSONObject jo = new JSONObject(DesUtil.decode((String) resultGet.getData()));
                        // optString returns an empty string for a missing key, so a reply without
                        // these fields still shows the dialog with blank parts.
                        final String sdkqrcode = jo.optString("sdkqrcode");
                        final String loginpoints = jo.optString("loginpoints");
                        final String paypoints = jo.optString("paypoints");
                        // onSuccess may run off the main thread, so posting to the main looper
                        // makes sure the dialog is always created on it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                // isPay is read when the Runnable runs, so a later getIosTip call
                                // on the same instance before then changes which text is shown.
                                TipDialog.showTip(mContext, sdkqrcode, isPay ? paypoints : loginpoints);
                            }
                        });


                    } catch (Exception e) {
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onfailure(Object result) {
    }

    @Override
    public void onCancle(Object result) {
    }

    @Override
    public Object doInBackground() throws BaseException {
        return renameRequest.submit(otherParams);
    }

    @Override
    public void onPreExecute() {
    }

}
