/*
 * Logs a user in with an account and password, starting the request three seconds after setup
 * through a delay thread and a handler, while a login-loading dialog is shown. login and
 * loginAndCloseDialogs build the same parameters into otherParams and a LoginLogRequest, which
 * doInBackground submits; they differ in dialog handling and in resetting showFailDialog.
 * onSuccess decodes the response, checks its signature, then either reports failure or builds a
 * signed UserInfo, stores the login result, saves the account and drives follow-up dialogs,
 * services, the floating window and the registered login callback. The failure and cancel paths
 * report onLoginFailed, clear the floating window and close the loading dialog.
 */
package com.zalrezo.pay.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.account.dialog.UpdateSuccessDialog;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.dialog.RealNameDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.UserInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.request.LoginLogRequest;
import com.zalrezo.pay.service.PushMsgService;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.zalrezo.pay.widget.WelcomeToast;
import com.beltato.supersdk.utils.CharUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.reyun.sdk.TrackingIO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LoginController extends BaseControl implements RequestCallback {
    /**
     * Rebuilt by every login call; doInBackground reads it, so it and otherParams must be set
     * before the task executes.
     */
    private LoginLogRequest loginApi;
    /**
     * Holds the DesUtil-encoded password, not the raw one; onSuccess passes it to
     * LoginAccountCache.
     */
    private String pwd;
    /**
     * The username and encoded pwd parameters that doInBackground submits.
     */
    private List<NameValuePair> otherParams;
    /**
     * Assigned at the start of validateInput, even when validation then fails; onSuccess uses it
     * for the phone-number check and for saving the account.
     */
    private String username;
    private CallbackTask baseTask;
    /**
     * Controls whether the login dialog reopens when the server returns no data; login sets it to
     * true before each attempt, loginAndCloseDialogs leaves it as it is.
     */
    private boolean showFailDialog = true;

    public LoginController(Context paramContext) {
        super(paramContext);
    }

    /**
     * Checks run in order: empty account, account length per CheckUtil, empty password, then
     * password validity; the first failure shows its toast and returns false.
     */
    private boolean validateInput(String account, String pwd) {
        this.username = account;
        if (account.equals("")) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_account_is_null"), mContext);
            return false;
        }
        if (CheckUtil.length(account) == 0) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_username_valid"), mContext);
            return false;
        }
        if (pwd.equals("")) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_password_is_null"), mContext);
            return false;
        }
        if (!CheckUtil.checkpwdValid(pwd)) {
            ToastUtil.showToast("密码长度为6-29位", mContext);
            return false;
        }
        return true;
    }

    /**
     * The progress dialog is shown before validation, so each early exit below must close it.
     */
    public final void login(String account, String pwd) {
        try {
            DialogManager.getInstance().showProgressDialog("", mContext);
            showFailDialog = true;
            if (!validateInput(account, pwd)) {
                DialogManager.getInstance().closeProgressDialog();
                return;
            }
            // The delay thread starts now and signals TaskStarter after three seconds; the handler
            // then executes whatever baseTask holds, which is the task assigned a few lines below.
            TaskStarter starter = new TaskStarter();
            DelayThread delayThread = new DelayThread(starter);
            delayThread.start();
            // An unfinished earlier task is cancelled so that only one login request is in flight.
            if (baseTask != null && baseTask.getStatus() != AsyncTask.Status.FINISHED) {
                baseTask.cancel(true);
                baseTask = null;
            }
            loginApi = new LoginLogRequest(mContext);
            otherParams = new ArrayList<>();

            otherParams.add(new BasicNameValuePair("username", account));

            otherParams.add(new BasicNameValuePair("pwd", DesUtil.encode(pwd)));
            this.pwd = DesUtil.encode(pwd);
            this.baseTask = new CallbackTask(this, mContext);
            this.loginApi.setConfigKey("139");
            // The loading dialog receives the new task and the delay thread.
            DialogManager.getInstance().showLoginLoadingDialog(mContext, this.baseTask, account, delayThread);
            DialogManager.getInstance().closeRegisterDialog();
        } catch (Exception ignored) {
            DialogManager.getInstance().closeProgressDialog();
            if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
                CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
            }
        }
    }

    /**
     * Same setup as login, but without showing a progress dialog or resetting showFailDialog;
     * validation failure still calls closeProgressDialog.
     */
    public final void loginAndCloseDialogs(String account, String pwd) {
        try {
            if (!validateInput(account, pwd)) {
                DialogManager.getInstance().closeProgressDialog();
                return;
            }
            TaskStarter starter = new TaskStarter();
            DelayThread delayThread = new DelayThread(starter);
            delayThread.start();
            if (baseTask != null && baseTask.getStatus() != AsyncTask.Status.FINISHED) {
                baseTask.cancel(true);
                baseTask = null;
            }
            loginApi = new LoginLogRequest(mContext);
            otherParams = new ArrayList<>();

            otherParams.add(new BasicNameValuePair("username", account));

            otherParams.add(new BasicNameValuePair("pwd", DesUtil.encode(pwd)));
            this.pwd = DesUtil.encode(pwd);
            this.baseTask = new CallbackTask(this, mContext);
            this.loginApi.setConfigKey("139");
            // All dialogs are closed before the loading dialog is shown, so the loading dialog
            // stays open.
            DialogManager.getInstance().closeAllDialog();
            DialogManager.getInstance().showLoginLoadingDialog(mContext, this.baseTask, account, delayThread);
            DialogManager.getInstance().closeRegisterDialog();

        } catch (Exception e) {
            DialogManager.getInstance().closeProgressDialog();
            if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
                CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
            }
        }
    }

    @Override
    public final void onSuccess(Object paramObject) {
        // These dialogs are closed before parsing, so they close whatever the response turns out
        // to be.
        DialogManager.getInstance().closeProgressDialog();
        LogUtil.d("login", "登录成功");
        DialogManager.getInstance().closeRegisterByNameDialog();
        DialogManager.getInstance().closeRegisterByTelDialog();
        DialogManager.getInstance().closeRegisterDialog();
        try {
            final ResultWrapper<LoginResult> resultWrapper = HttpToolkit.dataSwitchAndDecodeData((String) paramObject, LoginResult.class);
            // A response that fails the signature check counts as a failed login.
            if (!HttpToolkit.checkSign(resultWrapper, this.mContext)) {
                ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_data_check_err"), this.mContext);
                if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
                    CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
                }
            } else if (resultWrapper.getData() == null) {
                CLog.d("logonresult", "登录失败" + showFailDialog);
                ToastUtil.showToast(resultWrapper.getMsg(), this.mContext);
                DialogManager.getInstance().closeProgressDialog();
                if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
                    CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
                }
                if (showFailDialog) {
                    DialogManager.getInstance().showLoginDialog(mContext);
                }
                if (CharUtil.isPhoneNumber(username)) {
                    // With no saved time the default Long.MAX_VALUE is never below the current
                    // time, so the dialog appears only once a time has been saved and has passed,
                    // e.g. a saved 1000 against any later clock.
                    if (KPSDKParams.getInstance(mContext).loadLongKey("update_username_time", Long.MAX_VALUE) < System.currentTimeMillis()) {
                        new UpdateSuccessDialog(mContext).customShow();
                    }
                }
                FloatWindowManager.getInstance().removeAllViews();
            } else {
                // From here the login has succeeded and the returned data is used.
                KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, true);
                final UserInfo userInfo = new UserInfo();
                userInfo.setAppid(PayConstants.APPID);
                userInfo.setChannelKey(PayConstants.CHANNEL_KEY);
                userInfo.setDevicetype("android");
                userInfo.setImei(PayConstants.IMEI);
                userInfo.setOpenid(resultWrapper.getData().getOpenid());
                Random random = new Random();
                // r is a random index in [0, oauthkeys.length), e.g. 0 to 3 for four keys; it goes
                // into userInfo, into the signed string and into the encryption index. An empty
                // array makes nextInt throw, which the outer catch turns into a failed login.
                int r = random.nextInt(PayConstants.oauthkeys.length);
                userInfo.setR(r);
                userInfo.setTag(PayConstants.TAG);
                userInfo.setTagid(PayConstants.TAG_ID);
                userInfo.setToken(resultWrapper.getData().getAccesstoken());
                userInfo.setVersion(PayConstants.APP_VERSION);
                userInfo.setVerifyurl(resultWrapper.getData().getVurl() + "?" + resultWrapper.getData().getVdata());
                // The fields are joined with no separators in this fixed order, with r as decimal
                // digits; for r = 3 the digit 3 sits between the openid and TAG.
                String hmdData = PayConstants.APPID + PayConstants.CHANNEL_KEY
                        + "android" + PayConstants.IMEI + resultWrapper.getData().getOpenid()
                        + r + PayConstants.TAG + PayConstants.TAG_ID
                        + resultWrapper.getData().getAccesstoken();
                SDKCJEncrypt sdkcjEncrypt = new SDKCJEncrypt();
                sdkcjEncrypt.setSource(hmdData);
                sdkcjEncrypt.setCryptType(6);

                // The encryption uses the same r that userInfo carries, so the sign and the index
                // sent with it agree.
                sdkcjEncrypt.setIndex(r);
                SDKEncryptJni jni = SDKEncryptJni.getInstance();
                userInfo.setSign(jni.Encrypt(sdkcjEncrypt, null));
                userInfo.setUsername(resultWrapper.getData().getUsername());
                userInfo.setUserid(resultWrapper.getData().getUserid());
                userInfo.setIconurl(resultWrapper.getData().getImg());
                userInfo.setDescription(resultWrapper.getData().getDescription());
                // The login result must be stored before the UserUtil.getLoginResult calls below.
                UserUtil.setLoginResult(resultWrapper.getData());
                // Only the string "1" counts as a phone login; a null value throws into the catch
                // block.
                boolean isTelLogin = resultWrapper.getData().getIsTelLogin().equals("1");
                CLog.d("loginway", "登录返回:" + isTelLogin);
                // Phone and name logins are saved under different cache keys, close different
                // dialogs and refresh different register views.
                if (isTelLogin) {
                    LoginAccountCache.saveAccount(mContext, "login_from_tel", username, pwd);
                    UserUtil.getLoginResult().setTelLogin(true);
                    DialogManager.getInstance().closeLoginDialog();
                    DialogManager.getInstance().closeLoginAllWayDialog();
                    DialogManager.getInstance().refreshRegisterByTelStatus(1);
                } else {
                    LoginAccountCache.saveAccount(mContext, "login_from_name", username, pwd);
                    UserUtil.getLoginResult().setTelLogin(false);
                    DialogManager.getInstance().closeLoginByNameDialog();
                    DialogManager.getInstance().closeLoginAllWayDialog();
                    DialogManager.getInstance().refreshRegisterByNameStatus(1, "");
                }
                // A username that looks like a phone number opens the reset-username dialog and
                // skips everything else in this branch, including the success callback, the push
                // service and the floating window.
                if (CharUtil.isPhoneNumber(UserUtil.getLoginResult().getUcusername())) {
                    DialogManager.getInstance().showResetUsernameDialog(mContext);
                } else {
                    // Outside the Android type, an iOS pay tip is requested one second later on
                    // the main looper.
                    if (!BeltatoMainPay.getNowTypeIsAndroid()){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new GetIosPayTipControl(mContext).getIosTip(false);
                            }
                        }, 1000);
                    }
                    int needRealName = 0;
                    // Real-name verification is needed when anti-addiction is 1 and no ID card is
                    // on record; then the dialog, which gets userInfo, is posted after a second
                    // unless KP_TIANTIAN_LAUNCHER is set.
                    if ((resultWrapper.getData().getAntiaddiction() == 1) && (TextUtils.isEmpty(resultWrapper.getData().getIdcard()))) {
                        needRealName = 1;
                        if(!PayConstants.KP_TIANTIAN_LAUNCHER){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new RealNameDialog(mContext, Boolean.parseBoolean(resultWrapper.getData().getAntiaddictionisclosable()), userInfo).show();
                                }
                            }, 1000);
                        }

                    }
                    // The callback is registered before requestUserInfo, so its result is stored
                    // when it arrives.
                    CallBackRegistry.getInstance().setUCGetUserInfoCallBack(new UCGetUserInfoCallBack() {
                        @Override
                        public void onRequestSuccess(UCUserInfoResult result) {
                            UserUtil.setUcUserInfoResult(result);
                        }

                        @Override
                        public void onRequestFailure() {

                        }
                    });
                    AccountManager.getInstance().requestUserInfo(mContext);
                    TrackingIO.setLoginSuccessBusiness("" + userInfo.getOpenid());
                    // When real-name verification is pending, neither the welcome toast nor
                    // onLoginSuccess runs here.
                    if (needRealName == 0) {
                        // The welcome name is the phone number for a phone login and the uc
                        // username otherwise.
                        new WelcomeToast().showWelcomeToast(mContext, "1".equals(UserUtil.getLoginResult().getIsTelLogin()) ? UserUtil.getLoginResult().getTele() : UserUtil.getLoginResult().getUcusername());
                        CallBackRegistry.getInstance().getLoginCallBack().onLoginSuccess(userInfo);
                    }
                    // Stopping and then starting the push service restarts it after the new login.
                    Intent pushMsgService = new Intent(mContext, PushMsgService.class);
                    mContext.stopService(pushMsgService);
                    mContext.startService(pushMsgService);
                    // In the foreground the floating window is shown; otherwise its views are
                    // removed and enable(1) is called instead.
                    if (Utils.isAppOnForeground(mContext)) {
                        FloatWindowManager.getInstance().show(mContext);
                    } else {
                        FloatWindowManager.getInstance().removeAllViews();
                        FloatWindowManager.getInstance();
                        FloatWindowManager.enable(1);
                    }
                    if (BeltatoMainPay.getNowTypeIsAndroid()) {
                        new LogoParamTask(mContext).requestLogo(new LogoParamTask.LogoCallback() {
                            @Override
                            public void onLogoResult(LogoParamInfo data) {
                                // The logo tip appears while the stored count is below the
                                // server's count, e.g. a count of 2 shows it on the first two
                                // logins that reach this point.
                                int number = KPSDKParams.getInstance(mContext).getLogoTipShowCount();
                                if (number < data.getCount()) {
                                    KPSDKParams.getInstance(mContext).addLogoTipShowCount();
                                    FloatWindowManager.getInstance().getFloatView().showLogoTip(data);
                                }
                            }
                        });
                        AccountManager.getInstance().loadAdverts(mContext, PayConstants.LOGIN_SUCCESS_ADVERT_TYPE);
                        AccountManager.getInstance().requestVouchers(mContext);
                    }
                    // Once the follow-up work is queued, every remaining dialog is closed.
                    DialogManager.getInstance().closeAllDialog();
                }
            }
        } catch (Exception e) {
            LogUtil.out("登录成功返回数据解析异常：" + e.getMessage());
            if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
                CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
            }
            FloatWindowManager.getInstance().removeAllViews();
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_login_err"), mContext);
        }
        // Reached on every path through onSuccess, since the try block has no return.
        DialogManager.getInstance().closeLoginLoadingDialog();
    }

    @Override
    public final void onfailure(Object paramObject) {
        // A failed request reports onLoginFailed, clears the floating window and calls
        // UserUtil.userlogin before closing the loading dialog.
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_request_err"), this.mContext);
        if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
            CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
        }
        DialogManager.getInstance().closeProgressDialog();
        FloatWindowManager.getInstance().removeAllViews();
        UserUtil.userlogin(this.mContext);
        DialogManager.getInstance().closeLoginLoadingDialog();
    }

    @Override
    public final void onCancle(Object paramObject) {
        // Cancellation follows the failure path but shows no toast and leaves the progress dialog
        // as it is.
        if (CallBackRegistry.getInstance().getLoginCallBack() != null) {
            CallBackRegistry.getInstance().getLoginCallBack().onLoginFailed();
        }
        FloatWindowManager.getInstance().removeAllViews();
        UserUtil.userlogin(this.mContext);
        DialogManager.getInstance().closeLoginLoadingDialog();
    }

    @Override
    public final Object doInBackground()
            throws BaseException {
        // Runs on the task's background thread and submits the parameters built by the last login
        // call.
        return this.loginApi.submit(this.otherParams);
    }

    @Override
    public final void onPreExecute() {
    }

    // Runs the login task once the delay thread sends its message.
    @SuppressLint("HandlerLeak")
    final class TaskStarter extends Handler {
        private LoginController owner;

        private TaskStarter() {
            owner = LoginController.this;
        }

        @Override
        public final void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            // Only a task that has not started is executed, so a task that is already running or
            // finished is not executed a second time, which AsyncTask would reject.
            if (this.owner.baseTask.getStatus() == AsyncTask.Status.PENDING) {
                this.owner.baseTask.execute();
            }
        }
    }

    // Waits three seconds, then signals the handler to start the login task.
    public final class DelayThread extends Thread {
        private LoginController.TaskStarter starter;

        public DelayThread(LoginController.TaskStarter taskStarter) {
            this.starter = taskStarter;
        }

        @Override
        public final void run() {
            super.run();
            try {
                // If the thread is interrupted during the sleep, no message is sent and this
                // thread does not start the task.
                Thread.sleep(3000L);
                this.starter.sendEmptyMessage(0);
            } catch (InterruptedException localInterruptedException) {
            }

        }
    }
}
