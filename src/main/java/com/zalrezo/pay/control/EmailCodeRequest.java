/*
 * Asks the server to send an email verification code and updates whichever dialog asked for it.
 * The caller names that dialog with setDialogType, which must come first: requestEmailCode maps it
 * to a BusType field, and every callback compares it with equals. The reply drives DialogManager.
 * Binding and check dialogs receive status 0 on success and 1 on failure. The send-check and
 * rebind flows open the code-entry dialog and close the send dialog. The logged-in user's id is
 * added only when a login result exists.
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
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发送邮箱验证码请求
 */
public final class EmailCodeRequest extends BaseControl implements RequestCallback {
    /**
     * Tag of the dialog that started the request. It selects both the BusType sent and the dialog
     * updated in the callbacks.
     */
    private String dialogType;
    /**
     * Stored so that a success reply can hand the address to the code-entry dialog.
     */
    private String email;

    public final void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public EmailCodeRequest(Context context) {
        super(context);
    }

    public final void requestEmailCode(String email) {
        this.email = email;
        List<NameValuePair> datas = new ArrayList<NameValuePair>();
        // Three tags share BusType 1, "CheckEmailDialog" gets 2, and "UserRebindEmailByCode" gets
        // 3. Any other tag sends no BusType field at all.
        if (dialogType.equals("BindingEmailDialog") ||
                dialogType.equals("SendEmaillCheckDialog") || dialogType.equals("BindingHomeDialog")) {
            //绑定邮箱
            datas.add(new BasicNameValuePair("BusType", "1"));
        } else if (dialogType.equals("CheckEmailDialog")) {
            datas.add(new BasicNameValuePair("BusType", "2"));
        } else if (dialogType.equals("UserRebindEmailByCode")) {
            //通过验证码重新绑定邮箱
            datas.add(new BasicNameValuePair("BusType", "3"));
        }
        datas.add(new BasicNameValuePair("Email", email));
        datas.add(new BasicNameValuePair("Logintype", "3"));
        // Ucid is sent only when a login result exists; otherwise the request carries just the
        // BusType, Email and Logintype fields.
        if (UserUtil.getLoginResult() != null) {
            datas.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
        }
        new NetRequestTask(datas, this, mContext, "64", true).execute();
    }

    @Override
    public final void onSuccess(Object data) {
        String string = (String) data;
        try {
            UCResultWrapper ucResultWrapper = HttpToolkit.ucDataSwitch(string, UCResultWrapper.class);
            // Error code 0 and the success flag must both hold.
            if (ucResultWrapper.getErrorCode().intValue() == 0 && ucResultWrapper.getSuccess()) {
                // The update methods receive 0 on success here, and 1 in the failure and exception
                // paths below.
                if (dialogType.equals("BindingEmailDialog")) {
                    DialogManager.getInstance().updataEmailBindingDialog(0);
                } else if (dialogType.equals("CheckEmailDialog")) {
                    DialogManager.getInstance().updataCheckEmailDialog(0);
                } else if (dialogType.equals("SendEmaillCheckDialog")) {
                    // The code-entry dialog opens before the send dialog closes, and the tag is
                    // passed along. The rebind branch below repeats the same steps.
                    DialogManager.getInstance().showEmailCodevalidDialog(mContext, email,
                            dialogType);
                    DialogManager.getInstance().closeSendEmaillCheckDialog();
                } else if (dialogType.equals("UserRebindEmailByCode")){
                    DialogManager.getInstance().showEmailCodevalidDialog(mContext, email,
                            dialogType);
                    DialogManager.getInstance().closeSendEmaillCheckDialog();
                } else if(dialogType.equals("BindingHomeDialog")){
                    DialogManager.getInstance().updateBindHomeEmailDialog(0);
                }
            } else {
                // "SendEmaillCheckDialog" and "UserRebindEmailByCode" get no dialog update on
                // failure, only the toast.
                if (dialogType.equals("BindingEmailDialog")) {
                    DialogManager.getInstance().updataEmailBindingDialog(1);
                } else if (dialogType.equals("CheckEmailDialog")) {
                    DialogManager.getInstance().updataCheckEmailDialog(1);
                }
                if(dialogType.equals("BindingHomeDialog")){
                    DialogManager.getInstance().updateBindHomeEmailDialog(1);
                }

                if (TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_err"), mContext);
                } else {
                    ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
                }
            }
        } catch (Exception e) {
            if (dialogType.equals("BindingEmailDialog")) {
                DialogManager.getInstance().updataEmailBindingDialog(1);
            } else if (dialogType.equals("CheckEmailDialog")) {
                DialogManager.getInstance().updataCheckEmailDialog(1);
            }
            else if(dialogType.equals("BindingHomeDialog")){
                DialogManager.getInstance().updateBindHomeEmailDialog(1);
            }
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_err_sdk"), mContext);
            // Logs the exception message together with the raw reply.
            LogUtil.e(e.getMessage() + "========接收返回：" + data.toString());
        }
    }

    @Override
    public final void onfailure(Object data) {
        // Transport failures update the same three dialogs with status 1 as a parse error does.
        if (dialogType.equals("BindingEmailDialog")) {
            DialogManager.getInstance().updataEmailBindingDialog(1);
        } else if (dialogType.equals("CheckEmailDialog")) {
            DialogManager.getInstance().updataCheckEmailDialog(1);
        }
        else if(dialogType.equals("BindingHomeDialog")){
            DialogManager.getInstance().updateBindHomeEmailDialog(1);
        }
        LogUtil.e(data.toString());
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_err_sdk"), mContext);
    }

    /**
     * Cancelling does nothing, so the requesting dialog keeps its current state.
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
