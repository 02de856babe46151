/*
 * Requests an SMS verification code for a mobile number and updates the dialog that asked for it,
 * named by the tag passed to sendSmsCode. The mobile number and login type go in one list and
 * BusType in a second list, and both are handed to NetRequestTask for request "43". On a success
 * reply, the tel-binding and check-tel dialogs receive true and the home binding dialog receives
 * 0. Every tag except "CheckTelDialog" also gets a success toast. On any failure, the matching
 * dialog receives false, 1 or register status 3 before an error toast.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求短信验证码
 */
public final class SmsCodeRequest extends BaseControl implements RequestCallback {
    /**
     * Set by sendSmsCode. Every callback compares it with equals, so the callbacks depend on
     * sendSmsCode having run with a non-null tag.
     */
    private String dialogTag;

    public SmsCodeRequest(Context context) {
        super(context);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile    手机号码
     * @param BusType   短信验证码类型
     * @param dialogTag 发送验证码请求的对话框标签
     */
    public final void sendSmsCode(String mobile, int BusType, String dialogTag) {
        this.dialogTag = dialogTag;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Mobile", mobile));
        params.add(new BasicNameValuePair("Logintype", "3"));
        // BusType travels in a separate list from the mobile number; BusType 2 is sent as "2".
        List<NameValuePair> datas = new ArrayList<NameValuePair>();
        datas.add(new BasicNameValuePair("BusType", BusType + ""));
        new NetRequestTask(params, datas, this, mContext, "43", true).execute();
    }

    @Override
    public final void onSuccess(Object data) {
        String string = (String) data;
        try {
            UCResultWrapper ucResultWrapper = HttpToolkit.ucDataSwitch(string, UCResultWrapper.class);
            if (ucResultWrapper.getErrorCode().intValue() == 0 && ucResultWrapper.getSuccess()) {
                // For example, a "BindingHomeDialog" tag on success calls
                // updateBindHomeTelDialog(0), skips the check-tel branch and shows the success
                // toast. A "RegisterByTelDialog" tag gets only the toast.
                if (dialogTag.equals("BindingTelDialog")) {
                    DialogManager.getInstance().updataBindingTelDialog(true);
                } else if (dialogTag.equals("BindingHomeDialog")) {
                    DialogManager.getInstance().updateBindHomeTelDialog(0);
                }
                // "CheckTelDialog" is the only tag whose success shows no toast; it gets only the
                // dialog update.
                if (dialogTag.equals("CheckTelDialog")) {
                    DialogManager.getInstance().updataCheckTelDialog(true);
                } else {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_get_code_success"), mContext);
                }
            } else {
                // These checks are separate ifs, but a tag equals at most one string, so at most
                // one of them runs. "RegisterByTelDialog" is updated with status 3.
                if (dialogTag.equals("BindingTelDialog")) {
                    DialogManager.getInstance().updataBindingTelDialog(false);
                }
                if (dialogTag.equals("CheckTelDialog")) {
                    DialogManager.getInstance().updataCheckTelDialog(false);
                }
                if (dialogTag.equals("BindingHomeDialog")) {
                    DialogManager.getInstance().updateBindHomeTelDialog(1);
                }
                if (dialogTag.equals("RegisterByTelDialog")) {
                    DialogManager.getInstance().refreshRegisterByTelStatus(3);
                }
                if (TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_get_check_code_err"), mContext);
                } else {
                    ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
                }
            }
        } catch (Exception e) {
            if (dialogTag.equals("BindingTelDialog")) {
                DialogManager.getInstance().updataBindingTelDialog(false);
            }
            if (dialogTag.equals("CheckTelDialog")) {
                DialogManager.getInstance().updataCheckTelDialog(false);
            }
            if (dialogTag.equals("BindingHomeDialog")) {
                DialogManager.getInstance().updateBindHomeTelDialog(1);
            }
            if (dialogTag.equals("RegisterByTelDialog")) {
                DialogManager.getInstance().refreshRegisterByTelStatus(3);
            }
            // Parse errors and transport failures share this "_sdk" message. Server-reported
            // errors use the server's text or a different fallback.
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_get_check_code_err_sdk"), mContext);
        }
    }

    @Override
    public final void onfailure(Object data) {
        if (dialogTag.equals("BindingTelDialog")) {
            DialogManager.getInstance().updataBindingTelDialog(false);
        }
        if (dialogTag.equals("CheckTelDialog")) {
            DialogManager.getInstance().updataCheckTelDialog(false);
        }
        if (dialogTag.equals("RegisterByTelDialog")) {
            DialogManager.getInstance().refreshRegisterByTelStatus(3);
        }
        if (dialogTag.equals("BindingHomeDialog")) {
            DialogManager.getInstance().updateBindHomeTelDialog(1);
        }
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_get_check_code_err_sdk"), mContext);
    }

    /**
     * Cancelling leaves every dialog unchanged.
     */
    @Override
    public final void onCancle(Object data) {

    }

    @Override
    public final Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public final void onPreExecute() {

    }
}
