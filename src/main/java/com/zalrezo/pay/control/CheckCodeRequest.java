/*
 * Checks an SMS verification code for a mobile number and reacts according to the scene.
 * requestCheckCode stores the mobile and code and starts request "44". In scene 12 it also shows a
 * waiting dialog, which every callback closes again. On a success reply, scene 12 opens the
 * change-password dialog with the stored mobile and code, and scene 2 reports through
 * CallBackRegistry's phone-check callback. setScene should come before requestCheckCode, because
 * the waiting dialog is chosen at send time.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 验证码校验请求
 */
public final class CheckCodeRequest extends BaseControl implements RequestCallback {
    /**
     * Kept from requestCheckCode so that onSuccess can pass them to the change-password dialog.
     */
    private String mobile;
    private String code;
    private int scene = -1;

    public CheckCodeRequest(Context context) {
        super(context);
    }

    /**
     * 设置场景类型
     */
    public final void setScene(int scene) {
        this.scene = scene;
    }

    public final void requestCheckCode(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
        List<NameValuePair> datas = new ArrayList<NameValuePair>();
        datas.add(new BasicNameValuePair("Mobile", mobile));
        datas.add(new BasicNameValuePair("Code", code));
        datas.add(new BasicNameValuePair("Logintype", "3"));
        // The task starts before the waiting dialog is shown. Each callback closes the dialog
        // again in scene 12.
        new NetRequestTask(datas, this, mContext, "44", true).execute();
        if (scene == 12) {
            DialogManager.getInstance().showProgressDialog(ReflectResource.getInstance(mContext).getString("beltato_checkcode_waiting"), mContext);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        if (scene == 12) {
            DialogManager.getInstance().closeProgressDialog();
        }
        String string = (String) data;
        try {
            UCResultWrapper resultWrapper = HttpToolkit.ucDataSwitch(string, UCResultWrapper.class);
            // Both error code 0 and the success flag are required.
            if (resultWrapper.getErrorCode().intValue() == 0 && resultWrapper.getSuccess()) {
                if (scene == 12) {
                    // Passes the fixed tag "CheckTelDialog" along with the stored mobile and code.
                    DialogManager.getInstance().showChangePasswdDialog(mContext, mobile, code, "CheckTelDialog");
                } else if (scene == 2 && CallBackRegistry.getInstance().getCheckPhoneNumCallBack() != null) {
                    CallBackRegistry.getInstance().getCheckPhoneNumCallBack().checkSuccess();
                }
            } else {
                // The scene 2 callback is told before the toast; other scenes see only the toast.
                if (scene == 2 && CallBackRegistry.getInstance().getCheckPhoneNumCallBack() != null) {
                    CallBackRegistry.getInstance().getCheckPhoneNumCallBack().checkFailure();
                }
                if (TextUtils.isEmpty(resultWrapper.getErrorMessage())) {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_checkcode_err"), mContext);
                } else {
                    ToastUtil.showToast(resultWrapper.getErrorMessage(), mContext);
                }
            }
        } catch (Exception e) {
            if (scene == 2 && CallBackRegistry.getInstance().getCheckPhoneNumCallBack() != null) {
                CallBackRegistry.getInstance().getCheckPhoneNumCallBack().checkFailure();
            }
            // Parse errors and transport failures share the "_sdk" message. Server-reported errors
            // use the server's text or a different fallback.
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_checkcode_err_sdk"), mContext);
        }
    }

    @Override
    public final void onfailure(Object data) {
        if (scene == 12) {
            DialogManager.getInstance().closeProgressDialog();
        }
        if (scene == 2 && CallBackRegistry.getInstance().getCheckPhoneNumCallBack() != null) {
            CallBackRegistry.getInstance().getCheckPhoneNumCallBack().checkFailure();
        }
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_checkcode_err_sdk"), mContext);
    }

    @Override
    public final void onCancle(Object data) {
        // Cancelling only closes the scene 12 waiting dialog.
        if (scene == 12) {
            DialogManager.getInstance().closeProgressDialog();
        }
    }

    @Override
    public final Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public final void onPreExecute() {

    }
}
