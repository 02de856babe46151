/*
 * Changes the signed-in user's password. changePassword checks the old and new values locally,
 * shows a toast and stops at the first problem, and otherwise sends a NetRequestTask with this
 * object as its RequestCallback. The reply is handled in onSuccess, which closes both password
 * dialogs when the success flag is true and otherwise shows the server's error text. onfailure
 * shows a generic failure toast, and the other callbacks do nothing.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 * 
 */
public final class ChangePasswordTask extends BaseControl implements
        RequestCallback
{
    public ChangePasswordTask(Context context)
    {
        super(context);
    }

    // 修改密码
    public final void changePassword(String newspw, String beforpsw)
    {
        // The old password is checked before the new one, so when both are empty only the
        // old-password message appears.
        if (beforpsw.equals(""))
        {
            ToastUtil.showToast(ReflectResource.getInstance(mContext)
                    .getString("beltato_msg_old_password_is_null"), mContext);
            return;
        }
        if (newspw.equals(""))
        {
            ToastUtil.showToast(ReflectResource.getInstance(mContext)
                    .getString("beltato_msg_new_password_is_null"), mContext);
            return;
        }
        // The new password must pass both the format check and the letter, digit or Chinese
        // character check. Failing either shows the same local-check error, and nothing is sent.
        boolean valid = CheckUtil.checkpwdValid(newspw);
        if (valid == false
                || CheckUtil.isLetterDigitOrChinese(newspw) == false)
        {
            ToastUtil.showToast(ReflectResource.getInstance(mContext)
                    .getString("beltato_msg_new_password_localhost_check_err"),
                    mContext);
            return;
        }

        // If any step in this block throws, for example while reading the login result, no request
        // is sent and the user sees no message.
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Newpassword", newspw));
            nameValuePairs.add(new BasicNameValuePair("Oldpassword", beforpsw));
            // Logintype is always sent as 3. Ucid is read from the stored login result, so this
            // relies on a login result being present.
            nameValuePairs.add(new BasicNameValuePair("Logintype", "3"));
            nameValuePairs.add(new BasicNameValuePair("Ucid", UserUtil
                    .getLoginResult().getUcuid()));
            NetRequestTask task = new NetRequestTask(nameValuePairs, this,
                    mContext, "33", true);
            task.execute();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Both password dialogs close only when the success flag prints as "true". Otherwise the
     * server's error message is shown. Parse errors, including a null success value, show the
     * generic failure message.
     */
    @Override
    public void onSuccess(Object result)
    {	
            try
            {
            	String data=(String)result;
            	UCResultWrapper uResultWrapper = HttpToolkit.ucDataSwitch(data, UCResultWrapper.class);
            	//解析
            	//解析data, 判断返回的接口参数里面的success是否是为true
            	if(uResultWrapper.getSuccess().toString().equals("true")){
            		DialogManager.getInstance().closeModifyPasswordDialog();
                    DialogManager.getInstance().closeModifyPwdDialog();
            	}
            	else
                {
                    ToastUtil.showToast(uResultWrapper.getErrorMessage(),
                            mContext);
                }
            }
            catch (Exception e)
            {
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString(
                        "beltato_pwd_modify_failed"), mContext);
            }
    }

    /**
     * A transport failure shows the same generic message as a parse error in onSuccess, whatever
     * the exception holds.
     */
    @Override
    public void onfailure(Object exception)
    {
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString(
                "beltato_pwd_modify_failed"), mContext);

    }

    @Override
    public void onCancle(Object exception)
    {
    }

    @Override
    public void onPreExecute()
    {
    }

    @Override
    public Object doInBackground() throws BaseException
    {
        return null;
    }

}
