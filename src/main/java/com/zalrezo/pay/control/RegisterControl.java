/*
 * Registers an account by username, by phone, or with neither, and drives the register dialogs,
 * toasts and follow-up login from the server's result code. register stores its arguments in
 * fields and starts a CallbackTask; doInBackground reads those fields to pick the endpoint key and
 * build parameters, and onSuccess reads them again to choose which dialog to update. On success
 * the new account is either logged in through AccountManager or saved and shown in a success
 * dialog. Wherever the status is reset, a non-empty username takes precedence over phone, and if
 * both are empty no dialog status is reset.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.RegisterResult;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.KeyedListGetRequest;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.reyun.sdk.TrackingIO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class RegisterControl implements RequestCallback {
    private Context mContext;
    private String code;
    private String pwd;
    private String username;
    private String phone;
    private String account;

    public RegisterControl(Context context) {
        mContext = context;
    }

    /**
     * Fields are overwritten on each call, so one instance must not run two registrations at once.
     */
    public final void register(String username, String phone, String pwd, String code) {
        this.pwd = pwd;
        this.code = code;
        this.username = username;
        this.phone = phone;
        CallbackTask registerTask = new CallbackTask(this, mContext);
        registerTask.execute();
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        try {
            ResultWrapper resultGet = HttpToolkit.dataSwitch(data, ResultWrapper.class);
            boolean isCkeckSignSuccess = HttpToolkit.checkSign(resultGet, mContext);
            // Only a signed reply with code 1 and non-null data is decoded; anything else goes to
            // the else branch, which shows the server msg or a default message.
            if (isCkeckSignSuccess && resultGet.getCode() == 1 && resultGet.getData() != null) {
                RegisterResult rResult = new RegisterResult();
                LogUtil.out("注册返回： " + DesUtil.decode(resultGet.getData()
                        .toString()));
                JSONObject mdata = new JSONObject(DesUtil.decode(
                        resultGet.getData().toString()));
                // optInt gives 0 when resultcode is missing. That reaches the default case, which
                // only shows the description toast below if there is one.
                rResult.setResultcode(mdata.optInt("resultcode"));
                rResult.setDescription(mdata.optString("description"));
                rResult.setUsername(mdata.optString("username"));
                rResult.setUserid(mdata.optString("userid"));
                rResult.setCode(mdata.optString("code"));
                int rrcode = rResult.getResultcode();
                // The server description is shown for every non-success result code before the
                // switch adds its own handling.
                if (rrcode != 1) {
                    if (!TextUtils.isEmpty(rResult.getDescription())) {
                        ToastUtil.showToast(rResult.getDescription(), mContext);
                    }
                }
                switch (rrcode) {
                    case 1:
                        TrackingIO.setRegisterWithAccountID("" + rResult.getUserid());
                        if (CallBackRegistry.getInstance().getRegisterCallBack() != null) {
                            CallBackRegistry.getInstance().getRegisterCallBack().onRegisterSuccess(rResult);
                        }
                        account = rResult.getUsername();
                        // The name route applies only when username is set and phone is empty.
                        // When both are set, neither test matches and the save-and-show branch
                        // runs instead of a login.
                        if (!TextUtils.isEmpty(username) && TextUtils.isEmpty(phone)) {
                            DialogManager.getInstance().refreshRegisterByNameStatus(2, "");
                            AccountManager.getInstance().requestData(mContext, username, pwd);
                        } else if (TextUtils.isEmpty(username) && !TextUtils.isEmpty(phone)) {
                            DialogManager.getInstance().refreshRegisterByTelStatus(2);
                            AccountManager.getInstance().requestData(mContext, phone, pwd);
                        } else {
                            // The route with no username or phone saves the server-returned
                            // username with the DES-encoded password under login_from_name, then
                            // shows it with the plain password.
                            LoginAccountCache.saveAccount(mContext, "login_from_name", account, DesUtil.encode(pwd));
                            DialogManager.getInstance().showRegisterSuccessDialog(mContext, account, pwd);
                        }
                        break;
                    // Result codes 2 to 5 only reset the dialog; their message comes from the
                    // description toast above.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (!TextUtils.isEmpty(username)) {
                            DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
                        } else if (!TextUtils.isEmpty(phone)) {
                            DialogManager.getInstance().refreshRegisterByTelStatus(0);
                        }
                        break;
                    case 6:
                        CLog.d("regist", "注册太频繁");
                        // Code 6 always updates the name dialog with the code returned in the
                        // result, even when registering by phone.
                        DialogManager.getInstance().refreshRegisterByNameStatus(3, rResult.getCode());
                        break;
                    case 7:
                        if (!TextUtils.isEmpty(username)) {
                            DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
                        } else if (!TextUtils.isEmpty(phone)) {
                            DialogManager.getInstance().refreshRegisterByTelStatus(0);
                        }
                        // Code 7 adds a fixed code-failed toast after the reset.
                        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_code_failed"), mContext);
                        break;
                    default:
                        break;
                }
            } else {
                if (!TextUtils.isEmpty(username)) {
                    DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
                } else if (!TextUtils.isEmpty(phone)) {
                    DialogManager.getInstance().refreshRegisterByTelStatus(0);
                }
                if (TextUtils.isEmpty(resultGet.getMsg())) {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_register_failed"), mContext);
                } else {
                    ToastUtil.showToast(resultGet.getMsg(), mContext);
                }
            }
        } catch (Exception e) {
            // Parse or decode errors reset the dialog without any toast.
            if (!TextUtils.isEmpty(username)) {
                DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
            } else if (!TextUtils.isEmpty(phone)) {
                DialogManager.getInstance().refreshRegisterByTelStatus(0);
            }
        }
    }

    @Override
    public final void onfailure(Object result) {
        // Unlike the success path, a network failure also notifies the registered callback and
        // closes the progress dialog.
        if (CallBackRegistry.getInstance().getRegisterCallBack() != null) {
            CallBackRegistry.getInstance().getRegisterCallBack().onRegisterFailed();
        }
        if (!TextUtils.isEmpty(username)) {
            DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
        } else if (!TextUtils.isEmpty(phone)) {
            DialogManager.getInstance().refreshRegisterByTelStatus(0);
        }
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_register_failed"), mContext);
        DialogManager.getInstance().closeProgressDialog();
    }

    @Override
    public final void onCancle(Object result) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        try {
            List<NameValuePair> other = new ArrayList<NameValuePair>();
            // A null code is sent as an empty string, so the code parameter is always present.
            if (code == null)
                code = "";
            other.add(new BasicNameValuePair("code", code));
            other.add(new BasicNameValuePair("pwd", DesUtil.encode(pwd)));
            String key = null;
            // Endpoint key: "28" with a username, "29" with only a phone, and "26" with neither.
            // For example, register(null, "138...", pwd, null) sends phone, pwd and an empty code
            // under key 29.
            if (!TextUtils.isEmpty(username)) {
                other.add(new BasicNameValuePair("username", username));
                key = "28";
            } else if (!TextUtils.isEmpty(phone)) {
                other.add(new BasicNameValuePair("phone", phone));
                key = "29";
            } else {
                key = "26";
            }
            KeyedListGetRequest mrequest = new KeyedListGetRequest(mContext);
            mrequest.setKey(key);
            return mrequest.execute(other);
        } catch (Exception e) {
            // Any failure while building or sending, including password encoding, is rethrown as a
            // single BaseException.
            throw new BaseException("加密失败");
        }
    }

    @Override
    public final void onPreExecute() {

    }
}
