/*
 * Checks an email verification code with the server and reports the result by toast. For the
 * check-email dialog it also updates that dialog. setDialogTag must run before verifyEmailCode,
 * because the tag is dereferenced with equals in verifyEmailCode and in every result callback, and
 * a null tag throws. The request goes through NetRequestTask, which receives the parameter list
 * directly, while doInBackground here only returns null.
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

public final class EmailCodeVerifyTask extends BaseControl implements RequestCallback {
    private String dialogTag;

    public final void setDialogTag(String str) {
        this.dialogTag = str;
    }

    public EmailCodeVerifyTask(Context context) {
        super(context);
    }

    public final void verifyEmailCode(String str, String str2) {
        List<NameValuePair> arrayList = new ArrayList<>();
        // BusType is added only for the CheckEmailDialog tag, ahead of the fixed Email, Code and
        // Logintype fields.
        if (this.dialogTag.equals("CheckEmailDialog")) {
            arrayList.add(new BasicNameValuePair("BusType", "2"));
        }
        arrayList.add(new BasicNameValuePair("Email", str));
        arrayList.add(new BasicNameValuePair("Code", str2));
        arrayList.add(new BasicNameValuePair("Logintype", "3"));
        new NetRequestTask(arrayList, this, this.mContext, "65", true).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            UCResultWrapper uCResultWrapper = (UCResultWrapper) HttpToolkit.ucDataSwitch((String) obj, UCResultWrapper.class);
            // Success needs both errorCode 0 and success true, so errorCode 0 with success false
            // still fails. On failure the check-email dialog is set to state 3, and the server's
            // error message is shown, or the local code-error string when that message is empty.
            // On success the dialog is set to state 2.
            if (uCResultWrapper.getErrorCode().intValue() != 0 || !uCResultWrapper.getSuccess()) {
                if (this.dialogTag.equals("CheckEmailDialog")) {
                    DialogManager.getInstance().updataCheckEmailDialog(3);
                }
                if (TextUtils.isEmpty(uCResultWrapper.getErrorMessage())) {
                    ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_checkcode_err"), this.mContext);
                } else {
                    ToastUtil.showToast(uCResultWrapper.getErrorMessage(), this.mContext);
                }
            } else if (this.dialogTag.equals("CheckEmailDialog")) {
                DialogManager.getInstance().updataCheckEmailDialog(2);
            }
        } catch (Exception e) {
            // A parse failure, including a reply that is not a String, counts as a failed check
            // and shows the SDK-error string.
            if (this.dialogTag.equals("CheckEmailDialog")) {
                DialogManager.getInstance().updataCheckEmailDialog(3);
            }
            ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_checkcode_err_sdk"), this.mContext);
        }
    }

    @Override
    public final void onfailure(Object obj) {
        if (this.dialogTag.equals("CheckEmailDialog")) {
            DialogManager.getInstance().updataCheckEmailDialog(3);
        }
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_checkcode_err_sdk"), this.mContext);
    }

    @Override
    public final void onCancle(Object obj) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        return null;
    }
}
