/*
 * Acts as one shared entry point that starts account, login, VIP, message, email, phone and advert
 * requests. Each public method builds a new helper from the given Context, stores it in a field of
 * that helper's type and makes one request on it, passing the caller's arguments through or
 * putting fixed values in their place. A field holds only the helper from the latest call that
 * assigns it, and cancelDownloadStatusRequest is the only method that reads a stored helper back.
 * No method returns a value, so results come back through the callbacks passed in or through the
 * helpers themselves.
 */
package com.zalrezo.pay.manager;

import android.content.Context;

import com.zalrezo.pay.account.MessageAdapter;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.control.AccountBindingQuery;
import com.zalrezo.pay.control.AdReportTask;
import com.zalrezo.pay.control.AdvertTask;
import com.zalrezo.pay.control.ApkDownloadStatusController;
import com.zalrezo.pay.control.CheckCodeControl;
import com.zalrezo.pay.control.CheckCodeRequest;
import com.zalrezo.pay.control.CheckCodeTask;
import com.zalrezo.pay.control.CoinRecordControl;
import com.zalrezo.pay.control.EmailCodeRequest;
import com.zalrezo.pay.control.EmailCodeVerifyTask;
import com.zalrezo.pay.control.EmailController;
import com.zalrezo.pay.control.EmailPasswordChangeController;
import com.zalrezo.pay.control.EmailRebindController;
import com.zalrezo.pay.control.EmailVerifyControl;
import com.zalrezo.pay.control.FindAccountEmailControl;
import com.zalrezo.pay.control.GameMsgQueryTask;
import com.zalrezo.pay.control.HelpInfoTask;
import com.zalrezo.pay.control.LoginController;
import com.zalrezo.pay.control.LoginRequest;
import com.zalrezo.pay.control.MessageReadTask;
import com.zalrezo.pay.control.PasswordResetControl;
import com.zalrezo.pay.control.PrivilegeListSetRequest;
import com.zalrezo.pay.control.QueryTask;
import com.zalrezo.pay.control.RechargeRecordTask;
import com.zalrezo.pay.control.RegisterControl;
import com.zalrezo.pay.control.RenameControl;
import com.zalrezo.pay.control.RoleInfoSubmitTask;
import com.zalrezo.pay.control.SendEmailControl;
import com.zalrezo.pay.control.SignInfoControl;
import com.zalrezo.pay.control.SmsCodeRequest;
import com.zalrezo.pay.control.SpecialPrivilegeControl;
import com.zalrezo.pay.control.TelBindController;
import com.zalrezo.pay.control.TelPasswordResetController;
import com.zalrezo.pay.control.UpdateVersionTask;
import com.zalrezo.pay.control.UserInfoModifier;
import com.zalrezo.pay.control.UserInfoRequest;
import com.zalrezo.pay.control.UserMsgListTask;
import com.zalrezo.pay.control.VipPrivilegeSetRequest;
import com.zalrezo.pay.control.VipPrivilegeTypeRequest;
import com.zalrezo.pay.control.VipUserGrowthRequest;
import com.zalrezo.pay.control.VoucherListController;
import com.zalrezo.pay.dialog.AccountCenterView;
import com.zalrezo.pay.dialog.PayRecordDialog;
import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.beltato.supersdk.utils.CLog;

import java.util.List;

/**
 * Final with a private constructor, so the object from getInstance is the only instance and
 * nothing can subclass it.
 */
public final class AccountManager {

    /**
     * Stays null until the first getInstance call, then keeps the same object while the class
     * stays loaded.
     */
    private static AccountManager instance;

    /**
     * Checks for null and creates the instance on the first call, so every later call returns that
     * same object.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
    }

    private VipPrivilegeSetRequest privilegeHelper;

    /**
     * A new VipPrivilegeSetRequest is built on each call, and callBack goes straight to it, so the
     * result arrives there and not through this class.
     */
    public void enablePrivilege(Context context, String userId, EnableprivilegeCallBack callBack) {
        privilegeHelper = new VipPrivilegeSetRequest(context);
        privilegeHelper.requestPrivilegeSet(userId, callBack);
    }

    private SpecialPrivilegeControl specialPrivilegeControl;

    public void setSpecialPrivilege(Context context, String uid, String userToken) {
        specialPrivilegeControl = new SpecialPrivilegeControl(context);
        specialPrivilegeControl.setSpecialPrivilege(uid, userToken);
    }

    private PrivilegeListSetRequest privilegeListSetRequest;

    /**
     * Forwards uid and key unchanged, and the stored helper is replaced on every call like the
     * other fields.
     */
    public void requestPrivilegeListSet(Context context, String uid, String key){
        privilegeListSetRequest = new PrivilegeListSetRequest(context);
        privilegeListSetRequest.requestPrivilegeListSet(uid, key);

    }

    private ApkDownloadStatusController apkDownloadStatusController;

    /**
     * The status request is always made with 0, whatever appid is given. The helper is kept in a
     * field so that cancelDownloadStatusRequest can reach it later.
     */
    public void ikaopuStartDownLoadApp(Context context,final int appid) {
        apkDownloadStatusController = new ApkDownloadStatusController(context);
        apkDownloadStatusController.requestDownloadStatus(0);
    }

    /**
     * Cancels only the helper from the most recent ikaopuStartDownLoadApp call, and does nothing
     * if that method was never called.
     */
    public void cancelDownloadStatusRequest() {
        if (apkDownloadStatusController != null) {
            apkDownloadStatusController.cancelRequest();
        }

    }

    private CheckCodeControl checkCodeControl;

    public void requestCheckCode(Context context) {
        checkCodeControl = new CheckCodeControl(context);
        checkCodeControl.requestCheckCode();
    }

    private QueryTask queryTask;


    /**
     * openid is not passed to QueryTask, and startQuery takes no arguments.
     */
    public void startQuery(Context context, String openid) {
        queryTask = new QueryTask(context);
        queryTask.startQuery();
    }

    private VipUserGrowthRequest vipUserGrowthRequest;

    public void requestUserGrowth(Context context) {
        vipUserGrowthRequest = new VipUserGrowthRequest(context);
        vipUserGrowthRequest.requestUserGrowth();
    }

    private VipPrivilegeTypeRequest vipPrivilegeTypeRequest;

    public void requestPrivilegeTypes(Context context) {
        vipPrivilegeTypeRequest = new VipPrivilegeTypeRequest(context);
        vipPrivilegeTypeRequest.requestPrivilegeTypes();
    }

    private SignInfoControl signHelper;

    public void requestSignInfo(Context context) {
        signHelper = new SignInfoControl(context);
        signHelper.requestSignInfo();
    }

    private UserInfoModifier userInfoModifier;

    public void updateUserInfo(Context context, UCUserInfoResult result) {
        userInfoModifier = new UserInfoModifier(context);
        userInfoModifier.updateUserInfo(result);
    }

    private CheckCodeTask checkCodeTask;

    /**
     * data is not passed on, and requestVerifyCode takes no arguments.
     */
    public void requestVerifyCode(Context context, String data) {
        checkCodeTask = new CheckCodeTask(context);
        checkCodeTask.requestVerifyCode();
    }

    /**
     * requestDataAlt, loginAndCloseDialogs and requestData all assign this field, so it holds the
     * LoginController from whichever of them ran last.
     */
    private LoginController requestHelper;

    /**
     * Does the same as loginAndCloseDialogs: a new LoginController, then loginAndCloseDialogs with
     * userInfo and userId.
     */
    public void requestDataAlt(Context context, String userInfo, String userId) {
        requestHelper = new LoginController(context);
        requestHelper.loginAndCloseDialogs(userInfo, userId);
    }

    public void loginAndCloseDialogs(Context context, String userInfo, String userId) {
        requestHelper = new LoginController(context);
        requestHelper.loginAndCloseDialogs(userInfo, userId);
    }

    /**
     * Unlike the two methods above, this one calls login and not loginAndCloseDialogs.
     */
    public void requestData(Context context, String userInfo, String userId) {
        requestHelper = new LoginController(context);
        requestHelper.login(userInfo, userId);
    }

    private LoginRequest loginRequest;


    /**
     * Uses LoginRequest and its own field, so it does not replace the LoginController held in
     * requestHelper.
     */
    public void requestLogin(Context context, String userInfo, String userId) {
        loginRequest = new LoginRequest(context);
        loginRequest.requestLogin(userInfo, userId);
    }

    private RegisterControl registerHelper;

    public void register(Context context, String username, String phone, String pwd, String code) {
        registerHelper = new RegisterControl(context);
        registerHelper.register(username, phone, pwd, code);
    }

    private FindAccountEmailControl findAccountEmailControl;

    public void sendFindAccountEmail(Context context, String email) {
        findAccountEmailControl = new FindAccountEmailControl(context);
        findAccountEmailControl.sendFindAccountEmail(email);
    }

    private VoucherListController voucherHelper;

    public void requestVouchers(Context context) {
        voucherHelper = new VoucherListController(context);
        // Passes null as the message type, so the caller cannot choose one here.
        voucherHelper.requestWithMsgType(null);
    }

    private CheckCodeRequest checkCodeRequest;

    /**
     * The scene is set on the new helper before requestCheckCode runs, so the request goes out
     * with that scene already in place.
     */
    public void checkTelCode(Context context, String first, String second, int scene) {
        checkCodeRequest = new CheckCodeRequest(context);
        checkCodeRequest.setScene(scene);
        checkCodeRequest.requestCheckCode(first, second);
    }

    /**
     * Only delegates to checkTelCode with the same four arguments, so it also replaces
     * checkCodeRequest.
     */
    public void showBalance(Context context, String first, String second, int scene) {
        checkTelCode(context, first, second, scene);
    }

    private RechargeRecordTask orderHelper;

    // page and pageSize are ignored; the first page of up to 10000 records is always requested
    public void queryOrders(Context context, PayRecordDialog.PayRecordCallback callback, int page, int pageSize, int appid) {
        orderHelper = new RechargeRecordTask(context);
        orderHelper.loadRechargeRecords(callback, 1, 10000, appid);
    }

    private CoinRecordControl recordHelper;

    /**
     * page and pageSize are ignored here too. The helper gets page "1" and size "10000" as
     * strings, together with userInfo, userId and the callback.
     */
    public void queryRecords(Context context, PayRecordDialog.KpCoinRecordCallback callback, String userInfo, String userId, int page, int pageSize) {
        recordHelper = new CoinRecordControl(context);
        recordHelper.requestCoinRecords(userInfo, userId, new StringBuilder("1").toString(), new StringBuilder("10000").toString(), callback);
    }

    private UserMsgListTask gameMsgHelper;

    /**
     * page and pageSize are ignored, and the helper always gets page 1 and size 10000.
     */
    public void loadMessages(Context context, int page, int pageSize, AccountCenterView.MsgLoadCallback callback) {
        gameMsgHelper = new UserMsgListTask(context);
        gameMsgHelper.loadMessages(1, 10000, callback);
    }

    private GameMsgQueryTask gameMsgFetcher;

    /**
     * appid and flag are only logged by omission: queryMessages gets 0, 1000, the secret and the
     * callback. Here the first window starts at 0, while the record methods above start at page 1.
     */
    public void queryGameMsg(Context context, int appid, int flag, String secret, GameMsgQueryTask.GameMsgCallback callback) {
        CLog.d("gamemsg", "开始获取msg");
        gameMsgFetcher = new GameMsgQueryTask(context);
        gameMsgFetcher.queryMessages(0, 1000, secret, callback);
    }

    private EmailController emailController;

    public void changeEmail(Context context, String email) {
        emailController = new EmailController(context);
        emailController.changeEmail(email);
    }

    private MessageReadTask messageReadTask;

    /**
     * The adapter and position go to the task together with msgId, so the list row can be updated
     * from there once the message is marked read.
     */
    public void markMessageRead(Context context, String msgId, MessageAdapter adapter, int position) {
        messageReadTask = new MessageReadTask(context);
        messageReadTask.markAsRead(msgId, adapter, position);
    }

    private RoleInfoSubmitTask submitHelper;

    /**
     * Keeps its four values in the order it receives them, while submitRoleInfo swaps its first
     * two. Each uses its own field, though both build a RoleInfoSubmitTask.
     */
    public void submitData(Context context, String first, String second, String third, int value) {
        submitHelper = new RoleInfoSubmitTask(context);
        submitHelper.submitRoleInfo(first, second, third, value);
    }

    private UpdateVersionTask updateHelper;

    public void checkUpdate(Context context) {
        updateHelper = new UpdateVersionTask(context);
        updateHelper.update();
    }

    private HelpInfoTask helpInfoTask;

    public void requestHelp(Context context, AccountCenterView.HelpLoadCallback callback) {
        helpInfoTask = new HelpInfoTask(context);
        helpInfoTask.requestHelp(callback);
    }

    private UserInfoRequest userInfoRequest;

    public void requestUserInfo(Context context) {
        userInfoRequest = new UserInfoRequest(context);
        userInfoRequest.requestUserInfo();
    }

    private TelBindController telBindController;

    /**
     * setFrom runs before bindTel, so the new controller already knows where the call came from
     * when the request starts.
     */
    public void bindTel(Context context, String tel, String code, int from) {
        telBindController = new TelBindController(context);
        telBindController.setFrom(from);
        telBindController.bindTel(tel, code);
    }

    private EmailCodeVerifyTask emailCodeVerifyTask;

    /**
     * The tag is set on the task before the code is checked.
     */
    public void verifyEmailCode(Context context, String email, String code, String from) {
        emailCodeVerifyTask = new EmailCodeVerifyTask(context);
        emailCodeVerifyTask.setDialogTag(from);
        emailCodeVerifyTask.verifyEmailCode(email, code);
    }

    private EmailCodeRequest emailCodeRequest;

    /**
     * This helper, EmailRebindController and EmailPasswordChangeController each get the caller
     * through setDialogType before their request method runs.
     */
    public void requestEmailCode(Context context, String email, String caller) {
        emailCodeRequest = new EmailCodeRequest(context);
        emailCodeRequest.setDialogType(caller);
        emailCodeRequest.requestEmailCode(email);
    }

    private EmailRebindController emailRebindController;

    public void rebindEmail(Context context, String email, String code, String caller) {
        emailRebindController = new EmailRebindController(context);
        emailRebindController.setDialogType(caller);
        emailRebindController.rebindEmail(email, code);
    }

    private EmailPasswordChangeController emailPasswordChangeController;

    public void changePasswordByEmail(Context context, String account, String code, String newPwd, String caller) {
        emailPasswordChangeController = new EmailPasswordChangeController(context);
        emailPasswordChangeController.setDialogType(caller);
        emailPasswordChangeController.changePasswordByEmail(account, code, newPwd);
    }

    private AccountBindingQuery accountBindingQuery;

    /**
     * The scene is set first, and then status and tag go to queryBindingStatus.
     */
    public void queryBindingStatus(Context context, int status, String tag, int scene) {
        accountBindingQuery = new AccountBindingQuery(context);
        accountBindingQuery.setScene(scene);
        accountBindingQuery.queryBindingStatus(status, tag);
    }

    private TelPasswordResetController smsHelper;

    /**
     * Takes tel, code and newPwd in that order. resetPassword below takes the password first and
     * uses a different helper.
     */
    public void resetPasswordByTel(Context context, String tel, String code, String newPwd) {
        smsHelper = new TelPasswordResetController(context);
        smsHelper.resetPasswordByTel(tel, code, newPwd);
    }

    private PasswordResetControl passwordResetControl;

    /**
     * newPassword, checkCode and tel go to PasswordResetControl in the order they are received.
     */
    public void resetPassword(Context context, String newPassword, String checkCode, String tel) {
        passwordResetControl = new PasswordResetControl(context);
        passwordResetControl.resetPassword(newPassword, checkCode, tel);
    }

    private RenameControl renameControl;

    public void rename(Context context, String userId) {
        renameControl = new RenameControl(context);
        renameControl.rename(userId);
    }

    private SendEmailControl sendEmailControl;

    /**
     * from is set before sendEmail, the same way verifyEmail sets it before verifyEmail.
     */
    public void sendEmail(Context context, int from, String email) {
        sendEmailControl = new SendEmailControl(context);
        sendEmailControl.setFrom(from);
        sendEmailControl.sendEmail(email);
    }

    private EmailVerifyControl emailVerifyControl;

    public void verifyEmail(Context context, int from) {
        emailVerifyControl = new EmailVerifyControl(context);
        emailVerifyControl.setFrom(from);
        emailVerifyControl.verifyEmail();
    }

    private RoleInfoSubmitTask roleInfoSubmitTask;

    // 角色信息上报，RoleInfoSubmitTask 依次取 区服、角色名、角色ID、角色等级
    public void submitRoleInfo(Context context, String roleName, String serverName, String roleId, int roleLevel) {
        roleInfoSubmitTask = new RoleInfoSubmitTask(context);
        // Swaps the first two arguments into the task's order. For example submitRoleInfo(ctx,
        // "Hero", "S1", "42", 10) becomes submitRoleInfo("S1", "Hero", "42", 10).
        roleInfoSubmitTask.submitRoleInfo(serverName, roleName, roleId, roleLevel);
    }

    private AdvertTask advertTask;

    /**
     * Each call replaces the stored AdvertTask and loads adverts for the given scene.
     */
    public void loadAdverts(Context context, int scene) {
        advertTask = new AdvertTask(context);
        advertTask.loadAdverts(scene);
    }

    private AdReportTask adReportTask;

    /**
     * The four strings go to reportAd unchanged and in the same order.
     */
    public void reportAd(Context context, String cpType, String adid, String pid, String adType) {
        adReportTask = new AdReportTask(context);
        adReportTask.reportAd(cpType, adid, pid, adType);
    }

    private SmsCodeRequest smsCodeRequest;

    /**
     * The dialog tag is passed as an argument to sendSmsCode, while the email helpers above get
     * theirs through a setter.
     */
    public void sendSms(Context context, String mobile, int busType, String dialogTag) {
        smsCodeRequest = new SmsCodeRequest(context);
        smsCodeRequest.sendSmsCode(mobile, busType, dialogTag);
    }

    // 实名认证窗口由 LoginController 在登录结果需要实名时弹出（登录后 1 秒），这里不再重复弹出
    public void delayShowRealName(final Context context, final String msg) {
    }

    /**
     * Success delivers the message list and failure carries no detail; queryGameMsg takes
     * GameMsgQueryTask.GameMsgCallback instead of this interface.
     */
    public interface GameMsgCallback {
        /**
         * Gets the list of GameMsgInfo on success.
         */
        public  void  onGetSuccess(List<GameMsgInfo> msgs);
        /**
         * Takes no arguments, so an implementation cannot tell one failure from another.
         */
        public  void  onGetFailed();
    }

}
