/*
 * Validates a new email address, sends it to the server through a background callback task, and on
 * a signed success response writes it into the cached login result and closes the email-binding
 * dialog. changeEmail stores the address in newemail before it starts the task, and doInBackground
 * reads that field, so the field must be set before execute. onPreExecute shows a progress dialog
 * whose dismissal flags the task as cancelled. The network-failure path closes the progress
 * dialog, and so does the success path unless the response code check fails.
 */
package com.zalrezo.pay.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.PostListRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.RegexUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class EmailController extends BaseControl implements RequestCallback {
    /**
     * The task for the latest request; changeEmail replaces it on each valid call, and the dismiss
     * listener reaches it through this field.
     */
    private CallbackTask baseTask;
    /**
     * Written only after validation passes; doInBackground sends it and onSuccess copies it into
     * the login result.
     */
    private String newemail;
    /**
     * Assigned in onPreExecute only so the dismiss listener can be attached; closing goes through
     * DialogManager instead.
     */
    private AlertDialog progressDialog = null;

    public EmailController(Context context) {
        super(context);
    }

    public final void changeEmail(String newEmail) {
        // Empty input gets its own message before the format check; a null argument would throw
        // here, since equals is called on it.
        if (newEmail.equals("")) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_email_is_empty"), mContext);
            return;
        }
        if (!RegexUtil.matchesEmail(newEmail)) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_check_err"), mContext);
            return;
        }
        this.newemail = newEmail;
        // An unfinished earlier task is cancelled so only the newest address reports back; a
        // finished task is simply replaced.
        if (baseTask != null && baseTask.getStatus() != AsyncTask.Status.FINISHED) {
            baseTask.cancel(true);
            baseTask = null;
        }
        baseTask = new CallbackTask(this, mContext);
        baseTask.execute();

    }

    @Override
    public final Object doInBackground() throws BaseException {
        // The single parameter "newemail" carries the address that changeEmail stored before
        // execute.
        List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
        localArrayList.add(new BasicNameValuePair("newemail", this.newemail));
        return new PostListRequest(this.mContext).submit(localArrayList);
    }

    @Override
    public final void onCancle(Object paramObject) {
    }

    @Override
    public final void onPreExecute() {
        progressDialog = DialogManager.getInstance().showProgressDialog(
                ReflectResource.getInstance(mContext).getString("beltato_msg_onoperate_email"), mContext);
        // Dismissing the progress dialog, by the user or by closeProgressDialog, flags the current
        // task as cancelled; baseTask is already assigned because onPreExecute runs inside
        // execute.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                baseTask.setCancelled(true);
            }
        });
    }

    @Override
    public final void onSuccess(Object paramObject) {
        try {

            ResultWrapper<Object> localResultWrapper = HttpToolkit.dataSwitch((String) paramObject, null);
            // Returning here skips the closeProgressDialog call at the end of this method.
            if (!CheckUtil.checkCode(localResultWrapper, mContext)) {
                return;
            }
            // A failed signature check shows nothing from this method; only the progress dialog is
            // closed below.
            if (HttpToolkit.checkSign(localResultWrapper, mContext)) {
                // Code 1 is the only success case; any other code shows the server's message and
                // leaves the stored email unchanged.
                if (localResultWrapper.getCode().intValue() == 1) {
                    UserUtil.getLoginResult().setEmail(newemail);
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_email_operate_success"), mContext);
                    DialogManager.getInstance().closeEmailBindingDialog();
                } else {
                    ToastUtil.showToast(localResultWrapper.getMsg(), mContext);
                }
            }
        } catch (Exception e) {
            // A bad cast, a parse error or a missing login result all land here with the generic
            // failure message, and the method still goes on to close the progress dialog.
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_email_modify_failed"), mContext);
        }
        DialogManager.getInstance().closeProgressDialog();
    }

    @Override
    public final void onfailure(Object paramObject) {
        // Request-level failure: the address is not stored, and the user sees the same message as
        // for a parse error.
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_email_modify_failed"), mContext);
        DialogManager.getInstance().closeProgressDialog();
    }
}
