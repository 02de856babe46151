package com.zalrezo.pay.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrezo.pay.account.dialog.AccountLoginDialog;
import com.zalrezo.pay.account.dialog.CheckEmailDialog;
import com.zalrezo.pay.account.dialog.FindAccountEmailDialog;
import com.zalrezo.pay.account.dialog.CheckMethodDialog;
import com.zalrezo.pay.account.dialog.CheckTelDialog;
import com.zalrezo.pay.account.dialog.FindAccountSuccessDialog;
import com.zalrezo.pay.account.dialog.FindPasswordDialog;
import com.zalrezo.pay.account.dialog.FindPwdByNameDialog;
import com.zalrezo.pay.account.dialog.ForgetAccountDialog;
import com.zalrezo.pay.account.dialog.LoadingDialog;
import com.zalrezo.pay.account.dialog.RegisterAccountDialog;
import com.zalrezo.pay.account.dialog.RegisterByTelDialog;
import com.zalrezo.pay.account.dialog.RegisterFastDialog;
import com.zalrezo.pay.account.dialog.RegisterSuccessDialog;
import com.zalrezo.pay.account.dialog.ScreenshotDialog;
import com.zalrezo.pay.account.dialog.SwitchAccountDialog;
import com.zalrezo.pay.account.dialog.TelLoginDialog;
import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.dialog.AccountCenterView;
import com.zalrezo.pay.dialog.AccountSafeDialog;
import com.zalrezo.pay.dialog.AccountSignInDialog;
import com.zalrezo.pay.dialog.AdvertDialog;
import com.zalrezo.pay.dialog.AdvertWebDialog;
import com.zalrezo.pay.dialog.BindHomeDialog;
import com.zalrezo.pay.dialog.BindTelDialog;
import com.zalrezo.pay.dialog.CheckEmailCompleteDialog;
import com.zalrezo.pay.dialog.CheckPasswordDialog;
import com.zalrezo.pay.dialog.ChooseCheckWayDialog;
import com.zalrezo.pay.dialog.CoinPayDialog;
import com.zalrezo.pay.dialog.CustomTipsDialog;
import com.zalrezo.pay.dialog.EmailBindDialog;
import com.zalrezo.pay.dialog.BindEmailDialog;
import com.zalrezo.pay.dialog.EmailCheckDialog;
import com.zalrezo.pay.dialog.EmailCheckDialog2;
import com.zalrezo.pay.dialog.EmailCodeValidDialog;
import com.zalrezo.pay.dialog.GetGiftDetailsDialog;
import com.zalrezo.pay.dialog.GiftPackageCenterDialog;
import com.zalrezo.pay.dialog.GiftPackageCheckCodeDialog;
import com.zalrezo.pay.dialog.HomeDialog;
import com.zalrezo.pay.dialog.ModifyPwdDialog;
import com.zalrezo.pay.dialog.MyVoucherView;
import com.zalrezo.pay.dialog.PayRecordDialog;
import com.zalrezo.pay.dialog.PhoneBindDialog;
import com.zalrezo.pay.dialog.PhoneCheckDialog;
import com.zalrezo.pay.dialog.PrivilegeCenterDialog;
import com.zalrezo.pay.dialog.QqContactDialog;
import com.zalrezo.pay.dialog.RenameDialog;
import com.zalrezo.pay.dialog.VipActivityCenterDialog;
import com.zalrezo.pay.dialog.VipButlerNotBindView;
import com.zalrezo.pay.dialog.VipButlerSetView;
import com.zalrezo.pay.dialog.VipCenterView;
import com.zalrezo.pay.dialog.VipCustomServiceView;
import com.zalrezo.pay.dialog.VipPrivilegeSetDialog;
import com.zalrezo.pay.dialog.VipRecommendDialog;
import com.zalrezo.pay.dialog.VipUserInfoRecordDialog;
import com.zalrezo.pay.dialog.VouchersTipsDialog;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.PSList;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.model.response.VipPTypeListResult;
import com.zalrezo.pay.model.response.VouchersResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗管理：每个界面保存一个实例，show 时关闭旧的再创建显示，close 时关闭并置空，
 * 刷新方法转给已保存的实例。
 */
public final class DialogManager {

    private static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    private DialogManager() {
    }

    private static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    private static boolean isShowing(BaseBlurDialog dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    private static void dismiss(Dialog dialog) {
        if (isShowing(dialog)) {
            dialog.dismiss();
        }
    }

    private static void dismiss(BaseBlurDialog dialog) {
        if (isShowing(dialog)) {
            dialog.customDismiss();
        }
    }

    // ---------------- 登录、注册 ----------------

    private TelLoginDialog loginDialog;
    private AccountLoginDialog loginByNameDialog;
    private AccountLoginDialog loginAllWayDialog;
    private SwitchAccountDialog loginLoadingDialog;
    private RegisterFastDialog registerDialog;
    private RegisterAccountDialog registerByNameDialog;
    private RegisterByTelDialog registerByTelDialog;
    private RegisterSuccessDialog registerSuccessDialog;
    private RenameDialog resetUsernameDialog;
    private LoadingDialog startAppLoadingDialog;
    private ProgressDialog progressDialog;

    /**
     * 手机登录
     */
    public void showLoginDialog(Context context, String account, String pwd) {
        closeLoginDialog();
        loginDialog = new TelLoginDialog(context);
        loginDialog.setAccountInfo(account, pwd);
        loginDialog.customShow();
    }

    public void showLoginDialog(Context context) {
        showLoginDialog(context, null, null);
    }

    public void closeLoginDialog() {
        dismiss(loginDialog);
        loginDialog = null;
    }

    public void setLoginNullEditText(String account) {
        if (loginDialog != null) {
            loginDialog.setNullEditText(account);
        }
    }

    /**
     * 用户名登录
     */
    public void showLoginByNameDialog(Context context, String account, String pwd) {
        closeLoginByNameDialog();
        loginByNameDialog = new AccountLoginDialog(context);
        loginByNameDialog.setAccountInfo(account, pwd);
        loginByNameDialog.customShow();
    }

    public void closeLoginByNameDialog() {
        dismiss(loginByNameDialog);
        loginByNameDialog = null;
    }

    public void setLoginByNameNullEditText(String account) {
        if (loginByNameDialog != null) {
            loginByNameDialog.setNullEditText(account);
        }
    }

    /**
     * 登录入口，帐号为上次登录的手机号或用户名
     */
    public void showLoginAllWayDialog(Context context, String account, String pwd) {
        closeLoginAllWayDialog();
        loginAllWayDialog = new AccountLoginDialog(context);
        loginAllWayDialog.setAccountInfo(account, pwd);
        loginAllWayDialog.customShow();
    }

    public void closeLoginAllWayDialog() {
        dismiss(loginAllWayDialog);
        loginAllWayDialog = null;
    }

    /**
     * 登录中，可切换帐号
     */
    public void showLoginLoadingDialog(Context context, CallbackTask loginTask, String account, Thread loginThread) {
        closeLoginLoadingDialog();
        loginLoadingDialog = new SwitchAccountDialog(context, loginTask, account, loginThread);
        loginLoadingDialog.show();
    }

    public void closeLoginLoadingDialog() {
        dismiss(loginLoadingDialog);
        loginLoadingDialog = null;
    }

    /**
     * 快速注册
     */
    public void showRegisterDialog(Context context) {
        closeRegisterDialog();
        registerDialog = new RegisterFastDialog(context);
        registerDialog.customShow();
    }

    public void closeRegisterDialog() {
        dismiss(registerDialog);
        registerDialog = null;
    }

    /**
     * 用户名注册
     */
    public void showRegisterByNameDialog(Context context) {
        closeRegisterByNameDialog();
        registerByNameDialog = new RegisterAccountDialog(context);
        registerByNameDialog.customShow();
    }

    public void closeRegisterByNameDialog() {
        dismiss(registerByNameDialog);
        registerByNameDialog = null;
    }

    /**
     * 用户名注册、快速注册的结果
     */
    public void refreshRegisterByNameStatus(int state, String code) {
        if (registerByNameDialog != null) {
            registerByNameDialog.handleRegisterResult(state, code);
        }
        if (registerDialog != null) {
            registerDialog.updateCaptcha(state, code);
        }
    }

    /**
     * 手机注册
     */
    public void showRegisterByTelDialog(Context context, boolean loginByTel) {
        closeRegisterByTelDialog();
        registerByTelDialog = new RegisterByTelDialog(context);
        registerByTelDialog.setLoginByTel(loginByTel);
        registerByTelDialog.customShow();
    }

    public void closeRegisterByTelDialog() {
        dismiss(registerByTelDialog);
        registerByTelDialog = null;
    }

    public void refreshRegisterByTelStatus(int state) {
        if (registerByTelDialog != null) {
            registerByTelDialog.onStatusChanged(state);
        }
    }

    public void showRegisterSuccessDialog(Context context, String account, String pwd) {
        dismiss(registerSuccessDialog);
        registerSuccessDialog = new RegisterSuccessDialog(context, account, pwd);
        registerSuccessDialog.show();
    }

    /**
     * 修改用户名
     */
    public void showResetUsernameDialog(Context context) {
        dismiss(resetUsernameDialog);
        resetUsernameDialog = new RenameDialog(context);
        resetUsernameDialog.show();
    }

    public void showStartAppLoadingDialog(Context context) {
        closeStartAppLoadingDialog();
        startAppLoadingDialog = new LoadingDialog(context);
        startAppLoadingDialog.show();
    }

    public void closeStartAppLoadingDialog() {
        dismiss(startAppLoadingDialog);
        startAppLoadingDialog = null;
    }

    /**
     * 进度框，同一时间只有一个
     */
    public AlertDialog showProgressDialog(String msg, Context context) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public void closeProgressDialog() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    // ---------------- 找回帐号、密码 ----------------

    private FindAccountEmailDialog findAccountToEmailDialog;
    private FindAccountSuccessDialog findAccountSuccessDialog;
    private FindPwdByNameDialog findPwdByNameDialog;
    private ForgetAccountDialog findPasswdOtherDialog;
    private CheckMethodDialog checkHomeDialog;
    private CheckTelDialog checkTelDialog;
    private CheckEmailDialog checkEmailDialog;
    private FindPasswordDialog changePasswdDialog;

    public void showFindAccountToEmailDialog(Context context) {
        closeFindAccountToEmailDialog();
        findAccountToEmailDialog = new FindAccountEmailDialog(context);
        findAccountToEmailDialog.customShow();
    }

    public void closeFindAccountToEmailDialog() {
        dismiss(findAccountToEmailDialog);
        findAccountToEmailDialog = null;
    }

    public boolean findAccountToEmailDialogIsShow() {
        return isShowing(findAccountToEmailDialog);
    }

    public void updataFindAccountToEmailDialog(boolean ok) {
        if (findAccountToEmailDialog != null) {
            findAccountToEmailDialog.onFindResult(ok);
        }
    }

    public void showFindAccountSuccessDialog(Context context, String email) {
        closeFindAccountSuccessDialog();
        findAccountSuccessDialog = new FindAccountSuccessDialog(context);
        findAccountSuccessDialog.setEmail(email);
        findAccountSuccessDialog.customShow();
    }

    public void closeFindAccountSuccessDialog() {
        dismiss(findAccountSuccessDialog);
        findAccountSuccessDialog = null;
    }

    public void refreshFindAccountSuccessDialog(boolean loading) {
        if (findAccountSuccessDialog != null) {
            findAccountSuccessDialog.setLoading(loading);
        }
    }

    public void showFindPwdByNameDialog(Context context) {
        dismiss(findPwdByNameDialog);
        findPwdByNameDialog = new FindPwdByNameDialog(context);
        findPwdByNameDialog.customShow();
    }

    /**
     * 帐号未绑定手机和邮箱时的提示
     */
    public void showFindPasswdOtherDialog(Context context) {
        dismiss(findPasswdOtherDialog);
        findPasswdOtherDialog = new ForgetAccountDialog(context);
        findPasswdOtherDialog.customShow();
    }

    /**
     * 选择验证方式
     */
    public void showCheckHomeDialog(Context context, int scene, UCAccountBindingStatusResult result) {
        closeCheckHomeDialog();
        checkHomeDialog = new CheckMethodDialog(context);
        checkHomeDialog.setSelectType(scene);
        checkHomeDialog.setBindingStatus(result);
        checkHomeDialog.customShow();
    }

    public void closeCheckHomeDialog() {
        dismiss(checkHomeDialog);
        checkHomeDialog = null;
    }

    public void showCheckTelDialog(Context context, int scene, UCAccountBindingStatusResult result) {
        closeCheckTelDialog();
        checkTelDialog = new CheckTelDialog(context);
        checkTelDialog.loadTel(result);
        checkTelDialog.customShow();
    }

    public void closeCheckTelDialog() {
        dismiss(checkTelDialog);
        checkTelDialog = null;
    }

    public void updataCheckTelDialog(boolean visible) {
        if (checkTelDialog != null) {
            checkTelDialog.setTitleVisible(visible);
        }
    }

    public void showCheckEmailDialog(Context context, int scene, UCAccountBindingStatusResult result) {
        closeCheckEmailDialog();
        checkEmailDialog = new CheckEmailDialog(context);
        checkEmailDialog.loadEmail(result);
        checkEmailDialog.customShow();
    }

    public void closeCheckEmailDialog() {
        dismiss(checkEmailDialog);
        checkEmailDialog = null;
    }

    public void updataCheckEmailDialog(int state) {
        if (checkEmailDialog != null) {
            checkEmailDialog.handleState(state);
        }
    }

    /**
     * 设置新密码
     */
    public void showChangePasswdDialog(Context context, String account, String code, String type) {
        closeChangePasswdDialog();
        changePasswdDialog = new FindPasswordDialog(context);
        changePasswdDialog.setAccount(account);
        changePasswdDialog.setCode(code);
        changePasswdDialog.setDialogType(type);
        changePasswdDialog.customShow();
    }

    public void closeChangePasswdDialog() {
        dismiss(changePasswdDialog);
        changePasswdDialog = null;
    }

    // ---------------- 帐号中心 ----------------

    private AccountCenterView accountCenterDialog;
    private AccountSignInDialog accountSignInDialog;
    private MyVoucherView myVouchersDialog;
    private PayRecordDialog payRecardDialog;
    private AccountSafeDialog accountSafeDialog;
    private AdvertWebDialog advertWebDialog;
    private AdvertDialog advertDialog;
    private CoinPayDialog coinPayDialog;
    private GiftPackageCenterDialog userGiftPackageDialog;
    private VipUserInfoRecordDialog vipUserInfoRecordDialog;

    public void showAccountCenterDialog(Context context, int type) {
        showAccountCenterDialog(context, type, false);
    }

    /**
     * @param needsRefresh 关闭时是否显示悬浮窗
     */
    public void showAccountCenterDialog(Context context, int type, boolean needsRefresh) {
        closeAccountCenterDialog();
        accountCenterDialog = new AccountCenterView(context);
        accountCenterDialog.setNeedsRefresh(needsRefresh);
        accountCenterDialog.show();
        accountCenterDialog.showPanel(type);
    }

    public void closeAccountCenterDialog() {
        dismiss(accountCenterDialog);
        accountCenterDialog = null;
    }

    public boolean isAccountCenterDialogShow() {
        return isShowing(accountCenterDialog);
    }

    public void refreshAccountCenterDialogAdvert(ArrayList<AdvertResult> adverts) {
        if (accountCenterDialog != null) {
            accountCenterDialog.showAdverts(adverts);
        }
    }

    public void refreshDownLoadApkStatus(int what, String downloadUrl) {
        if (accountCenterDialog != null) {
            accountCenterDialog.refreshDownLoadApkStatus(what, downloadUrl);
        }
    }

    /**
     * 签到
     */
    public void showAccountSignInDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        closeAccountSignInDialog();
        accountSignInDialog = new AccountSignInDialog(context);
        accountSignInDialog.setOnDismissListener(onDismissListener);
        accountSignInDialog.show();
    }

    public void closeAccountSignInDialog() {
        dismiss(accountSignInDialog);
        accountSignInDialog = null;
    }

    public void showMyVouchersDialog(Context context) {
        showMyVouchersDialog(context, null);
    }

    public void showMyVouchersDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        closeMyVouchersDialog();
        myVouchersDialog = new MyVoucherView(context);
        myVouchersDialog.setOnDismissListener(onDismissListener);
        myVouchersDialog.show();
    }

    public void closeMyVouchersDialog() {
        dismiss(myVouchersDialog);
        myVouchersDialog = null;
    }

    /**
     * needsRefresh 未使用：PayRecordDialog 关闭时不处理悬浮窗
     */
    public void showPayRecardDialog(Context context, boolean needsRefresh) {
        closePayRecardDialog();
        payRecardDialog = new PayRecordDialog(context);
        payRecardDialog.show();
    }

    public void closePayRecardDialog() {
        dismiss(payRecardDialog);
        payRecardDialog = null;
    }

    public void showAccountSafeDialog(Context context) {
        closeAccountSafeDialog();
        accountSafeDialog = new AccountSafeDialog(context);
        accountSafeDialog.show();
    }

    public void closeAccountSafeDialog() {
        dismiss(accountSafeDialog);
        accountSafeDialog = null;
    }

    public void onAccountSafeDialogRefersh() {
        if (accountSafeDialog != null) {
            accountSafeDialog.refreshSafeInfo();
        }
    }

    /**
     * 网页
     */
    public void showAdvertWebDialog(Context context, String url, String title) {
        dismiss(advertWebDialog);
        advertWebDialog = new AdvertWebDialog(context, url, title);
        advertWebDialog.show();
    }

    /**
     * 登录后的广告弹窗
     */
    public void showAdvertDialog(Context context, ArrayList<AdvertResult> adverts) {
        dismiss(advertDialog);
        advertDialog = new AdvertDialog(context, adverts);
        advertDialog.show();
    }

    /**
     * KP币充值
     */
    public void showBeltatoCoinPayDialog(Context context) {
        dismiss(coinPayDialog);
        coinPayDialog = new CoinPayDialog(context);
        coinPayDialog.show();
    }

    /**
     * 我的礼包
     */
    public void showUserGiftPackageDIalog(Context context) {
        dismiss(userGiftPackageDialog);
        userGiftPackageDialog = new GiftPackageCenterDialog(context, true);
        userGiftPackageDialog.show();
    }

    /**
     * 完善个人信息
     */
    public void showVipUserInfoRecordDialog(Context context) {
        closeVipUserInfoRecordDialog();
        vipUserInfoRecordDialog = new VipUserInfoRecordDialog(context);
        vipUserInfoRecordDialog.show();
    }

    public void closeVipUserInfoRecordDialog() {
        dismiss(vipUserInfoRecordDialog);
        vipUserInfoRecordDialog = null;
    }

    // ---------------- 帐号安全 ----------------

    private CheckPasswordDialog checkPasswordDialog;
    private ChooseCheckWayDialog chooseCheckWayDialog;
    private PhoneCheckDialog phoneNumCheckDialog;
    private PhoneBindDialog phoneNumBindingAlterDialog;
    private EmailCheckDialog2 emailCheckDialog;
    private EmailCheckDialog sendEmaillCheckDialog;
    private EmailCodeValidDialog emailCodevalidDialog;
    private CheckEmailCompleteDialog checkEmaillFinishDialog;
    private ModifyPwdDialog modifyPwdDialog;
    private EmailBindDialog personEmailDialog;

    public void showCheckPasswordDialog(Context context) {
        closeCheckPasswordDialog();
        checkPasswordDialog = new CheckPasswordDialog(context);
        checkPasswordDialog.show();
    }

    public void closeCheckPasswordDialog() {
        dismiss(checkPasswordDialog);
        checkPasswordDialog = null;
    }

    public void showChooseCheckWayDialog(Context context) {
        closeChooseCheckWayDialog();
        chooseCheckWayDialog = new ChooseCheckWayDialog(context);
        chooseCheckWayDialog.show();
    }

    public void closeChooseCheckWayDialog() {
        dismiss(chooseCheckWayDialog);
        chooseCheckWayDialog = null;
    }

    public void showPhoneNumCheckDialog(Context context) {
        closePhoneNumCheckDialog();
        phoneNumCheckDialog = new PhoneCheckDialog(context);
        phoneNumCheckDialog.show();
    }

    public void closePhoneNumCheckDialog() {
        dismiss(phoneNumCheckDialog);
        phoneNumCheckDialog = null;
    }

    public void showPhoneNumBindingAlterDialog(Context context) {
        closePhoneNumBindingAlterDialog();
        phoneNumBindingAlterDialog = new PhoneBindDialog(context);
        phoneNumBindingAlterDialog.show();
    }

    public void closePhoneNumBindingAlterDialog() {
        dismiss(phoneNumBindingAlterDialog);
        phoneNumBindingAlterDialog = null;
    }

    /**
     * 验证已绑定的邮箱
     */
    public void showEmailCheckDialog(Context context) {
        closeEmailCheckDialog();
        emailCheckDialog = new EmailCheckDialog2(context);
        emailCheckDialog.show();
    }

    public void closeEmailCheckDialog() {
        dismiss(emailCheckDialog);
        emailCheckDialog = null;
    }

    /**
     * 输入邮箱并发送验证码
     */
    public void showSendEmaillCheckDialog(Context context) {
        closeSendEmaillCheckDialog();
        sendEmaillCheckDialog = new EmailCheckDialog(context);
        sendEmaillCheckDialog.show();
    }

    public void closeSendEmaillCheckDialog() {
        dismiss(sendEmaillCheckDialog);
        sendEmaillCheckDialog = null;
    }

    public void showEmailCodevalidDialog(Context context, String email, String type) {
        closeEmailCodevalidDialog();
        emailCodevalidDialog = new EmailCodeValidDialog(context, email);
        emailCodevalidDialog.setCheckType(type);
        emailCodevalidDialog.show();
    }

    public void closeEmailCodevalidDialog() {
        dismiss(emailCodevalidDialog);
        emailCodevalidDialog = null;
    }

    public void showCheckEmaillFinishDialog(Context context) {
        closeCheckEmaillFinishDialog();
        checkEmaillFinishDialog = new CheckEmailCompleteDialog(context);
        checkEmaillFinishDialog.show();
    }

    public void closeCheckEmaillFinishDialog() {
        dismiss(checkEmaillFinishDialog);
        checkEmaillFinishDialog = null;
    }

    /**
     * 修改密码：code 不为空时用手机验证码重置，否则用原密码修改
     */
    public void showModifyPwdDialog(Context context, String code, String oldPwd) {
        closeModifyPwdDialog();
        modifyPwdDialog = new ModifyPwdDialog(context, code, oldPwd);
        modifyPwdDialog.show();
    }

    public void closeModifyPwdDialog() {
        dismiss(modifyPwdDialog);
        modifyPwdDialog = null;
    }

    public void closeModifyPasswordDialog() {
        closeModifyPwdDialog();
    }

    public void closePersonEmailDialog() {
        dismiss(personEmailDialog);
        personEmailDialog = null;
    }

    // ---------------- 绑定 ----------------

    private BindHomeDialog bindingHomeDialog;
    private BindTelDialog bindingTelDialog;
    private BindEmailDialog emailBindingDialog;

    public void showBindingHomeDialog(Context context) {
        closeBindingHomeDialog();
        bindingHomeDialog = new BindHomeDialog(context);
        bindingHomeDialog.show();
    }

    public void closeBindingHomeDialog() {
        dismiss(bindingHomeDialog);
        bindingHomeDialog = null;
    }

    public void updateBindHomeEmailDialog(int type) {
        if (bindingHomeDialog != null) {
            bindingHomeDialog.handleEmailResult(type);
        }
    }

    public void updateBindHomeTelDialog(int type) {
        if (bindingHomeDialog != null) {
            bindingHomeDialog.handleTelResult(type);
        }
    }

    public void showBindingTelDialog(Context context, String tel) {
        closeBindingTelDialog();
        bindingTelDialog = new BindTelDialog(context);
        bindingTelDialog.show();
        bindingTelDialog.setTel(tel);
    }

    public void closeBindingTelDialog() {
        dismiss(bindingTelDialog);
        bindingTelDialog = null;
    }

    public void updataBindingTelDialog(boolean visible) {
        if (bindingTelDialog != null) {
            bindingTelDialog.setErrorVisible(visible);
        }
    }

    public void showEmailBindingDialog(Context context, String email) {
        closeEmailBindingDialog();
        emailBindingDialog = new BindEmailDialog(context);
        emailBindingDialog.show();
        emailBindingDialog.setEmail(email);
    }

    public void closeEmailBindingDialog() {
        dismiss(emailBindingDialog);
        emailBindingDialog = null;
    }

    public void updataEmailBindingDialog(int type) {
        if (emailBindingDialog != null) {
            emailBindingDialog.handleStatus(type);
        }
    }

    // ---------------- VIP、礼包、优惠券 ----------------

    private VipCenterView vipCenterDialog;
    private PrivilegeCenterDialog privilegeCenterDialog;
    private VipPrivilegeSetDialog vipPrivilegeSetDialog;
    private TimePickerDialog timePickupDialog;
    private VipActivityCenterDialog vipActivityCenterDialog;
    private CustomTipsDialog customTipsDialog;
    private VipCustomServiceView vipCustomServiceDialog;
    private VipButlerNotBindView vipButlerNotBindDialog;
    private VipButlerSetView vipButlerNotSetAlarmDialog;
    private VipRecommendDialog notBindTipsDialog;
    private QqContactDialog findGameLevelerDialog;
    private GiftPackageCenterDialog giftPackageCenterDialog;
    private GetGiftDetailsDialog getGiftDetailsDialog;
    private GiftPackageCheckCodeDialog giftPackageCheckCodeDialog;
    private VouchersTipsDialog vouchersTipsDialog;
    private HomeDialog homeDialog;
    private ScreenshotDialog screenshotViewDialog;

    /**
     * @param closeOnDetach 关闭时是否显示悬浮窗
     */
    public void showVipCenterDialog(Context context, boolean closeOnDetach) {
        closeVipCenterDialog();
        vipCenterDialog = new VipCenterView(context);
        vipCenterDialog.setCloseOnDetach(closeOnDetach);
        vipCenterDialog.show();
    }

    public void closeVipCenterDialog() {
        dismiss(vipCenterDialog);
        vipCenterDialog = null;
    }

    public void onRefershVipCenterGift(GiftInfo giftInfo) {
        if (vipCenterDialog != null) {
            vipCenterDialog.refreshGift(giftInfo);
        }
    }

    public void showPrivilegeCenterDialog(Context context, List<VipPTypeListResult> types) {
        closePrivilegeCenterDialog();
        privilegeCenterDialog = new PrivilegeCenterDialog(context, types);
        privilegeCenterDialog.show();
    }

    public void closePrivilegeCenterDialog() {
        dismiss(privilegeCenterDialog);
        privilegeCenterDialog = null;
    }

    /**
     * 特权设置
     */
    public void showVipPrivilegeSetDialog(Context context) {
        dismiss(vipPrivilegeSetDialog);
        vipPrivilegeSetDialog = new VipPrivilegeSetDialog(context);
        vipPrivilegeSetDialog.show();
    }

    /**
     * 管家提醒时间（选择时间，暂无提交接口）
     */
    public void showTimePickupDialog(Context context, PrivilegeSetResult privilegeSet) {
        dismiss(timePickupDialog);
        timePickupDialog = new TimePickerDialog(context, null, 9, 0, true);
        timePickupDialog.show();
    }

    public void showVIPActivityCenterDialog(Context context) {
        showVIPActivityCenterDialog(context, false);
    }

    /**
     * @param needRefresh 关闭时是否显示悬浮窗
     */
    public void showVIPActivityCenterDialog(Context context, boolean needRefresh) {
        dismiss(vipActivityCenterDialog);
        vipActivityCenterDialog = new VipActivityCenterDialog(context);
        vipActivityCenterDialog.setNeedRefresh(needRefresh);
        vipActivityCenterDialog.show();
    }

    public void showCustomTipsDialog(Context context, String pid, PSList psList) {
        closeCustomTipsDialog();
        customTipsDialog = new CustomTipsDialog(context);
        customTipsDialog.setData(pid, psList);
        customTipsDialog.customShow();
    }

    public void closeCustomTipsDialog() {
        dismiss(customTipsDialog);
        customTipsDialog = null;
    }

    /**
     * 专属客服：选择客服
     */
    public void showVipCustomServiceDialog(Context context, PrivilegeSetResult privilegeSet) {
        closeVipCustomServiceDialog();
        vipCustomServiceDialog = new VipCustomServiceView(context, privilegeSet);
        vipCustomServiceDialog.show();
    }

    public void closeVipCustomServiceDialog() {
        dismiss(vipCustomServiceDialog);
        vipCustomServiceDialog = null;
    }

    /**
     * 私人管家：未绑定手机
     */
    public void showVipButlerNotBindDialog(Context context) {
        closeVipButlerNotBindDialog();
        vipButlerNotBindDialog = new VipButlerNotBindView(context);
        vipButlerNotBindDialog.show();
    }

    public void closeVipButlerNotBindDialog() {
        dismiss(vipButlerNotBindDialog);
        vipButlerNotBindDialog = null;
    }

    /**
     * 私人管家：提醒设置
     */
    public void showVipButlerNotSetAlarmDialog(Context context, PrivilegeSetResult privilegeSet) {
        closeVipButlerNotSetAlarmDialog();
        vipButlerNotSetAlarmDialog = new VipButlerSetView(context);
        vipButlerNotSetAlarmDialog.show();
        vipButlerNotSetAlarmDialog.setPrivilegeSet(privilegeSet);
    }

    public void closeVipButlerNotSetAlarmDialog() {
        dismiss(vipButlerNotSetAlarmDialog);
        vipButlerNotSetAlarmDialog = null;
    }

    public void closeNotBindTipsDialog() {
        dismiss(notBindTipsDialog);
        notBindTipsDialog = null;
    }

    public void closeFindGameLevelerDialog() {
        dismiss(findGameLevelerDialog);
        findGameLevelerDialog = null;
    }

    /**
     * 礼包中心
     */
    public void showmGiftPackageCenterDialog(Context context) {
        showmGiftPackageCenterDialog(context, false);
    }

    /**
     * @param needRefresh 关闭时是否显示悬浮窗
     */
    public void showmGiftPackageCenterDialog(Context context, boolean needRefresh) {
        dismiss(giftPackageCenterDialog);
        giftPackageCenterDialog = new GiftPackageCenterDialog(context, false);
        giftPackageCenterDialog.setNeedRefresh(needRefresh);
        giftPackageCenterDialog.show();
    }

    public void onRefershGiftPackageCenterData(GiftInfo giftInfo) {
        if (giftPackageCenterDialog != null) {
            giftPackageCenterDialog.refreshGift(giftInfo);
        }
        if (userGiftPackageDialog != null) {
            userGiftPackageDialog.refreshGift(giftInfo);
        }
    }

    /**
     * @param needRefresh 关闭时是否显示悬浮窗
     */
    public void showGetGiftDetailsDialog(Context context, GiftInfo giftInfo, boolean needRefresh) {
        closeGetGiftDetailsDialog();
        getGiftDetailsDialog = new GetGiftDetailsDialog(context);
        getGiftDetailsDialog.setGiftInfo(giftInfo);
        getGiftDetailsDialog.setNeedRefresh(needRefresh);
        getGiftDetailsDialog.show();
        getGiftDetailsDialog.updateView();
    }

    public void closeGetGiftDetailsDialog() {
        dismiss(getGiftDetailsDialog);
        getGiftDetailsDialog = null;
    }

    /**
     * 领取礼包
     */
    public void showGiftPackageCheckCodeDialog(Context context, GiftInfo giftInfo) {
        showGiftPackageCheckCodeDialog(context, giftInfo, null);
    }

    public void showGiftPackageCheckCodeDialog(Context context, GiftInfo giftInfo,
            DialogInterface.OnDismissListener onDismissListener) {
        dismiss(giftPackageCheckCodeDialog);
        giftPackageCheckCodeDialog = new GiftPackageCheckCodeDialog(context, giftInfo);
        giftPackageCheckCodeDialog.setOnDismissListener(onDismissListener);
        giftPackageCheckCodeDialog.show();
    }

    public void showVouchersTipsDialog(Context context, List<VouchersResult> vouchers) {
        closeVouchersTipsDialog();
        vouchersTipsDialog = new VouchersTipsDialog(context);
        vouchersTipsDialog.show();
        vouchersTipsDialog.setVouchers(vouchers);
    }

    public void closeVouchersTipsDialog() {
        dismiss(vouchersTipsDialog);
        vouchersTipsDialog = null;
    }

    /**
     * 首页
     */
    public void showHomeDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        dismiss(homeDialog);
        homeDialog = new HomeDialog(context);
        homeDialog.setOnDismissListener(onDismissListener);
        homeDialog.show();
    }

    public void closeScreenshotViewDialog() {
        dismiss(screenshotViewDialog);
        screenshotViewDialog = null;
    }

    // ---------------- 全部 ----------------

    /**
     * 登录后的界面是否有显示
     */
    public boolean isAfterLandingShow() {
        return isShowing(accountCenterDialog) || isShowing(accountSignInDialog) || isShowing(myVouchersDialog)
                || isShowing(payRecardDialog) || isShowing(accountSafeDialog) || isShowing(advertWebDialog)
                || isShowing(advertDialog) || isShowing(coinPayDialog) || isShowing(userGiftPackageDialog)
                || isShowing(vipUserInfoRecordDialog) || isShowing(checkPasswordDialog)
                || isShowing(chooseCheckWayDialog) || isShowing(phoneNumCheckDialog)
                || isShowing(phoneNumBindingAlterDialog) || isShowing(emailCheckDialog)
                || isShowing(sendEmaillCheckDialog) || isShowing(emailCodevalidDialog)
                || isShowing(checkEmaillFinishDialog) || isShowing(modifyPwdDialog) || isShowing(personEmailDialog)
                || isShowing(bindingHomeDialog) || isShowing(bindingTelDialog) || isShowing(emailBindingDialog)
                || isShowing(resetUsernameDialog) || isShowing(vipCenterDialog) || isShowing(privilegeCenterDialog)
                || isShowing(vipPrivilegeSetDialog) || isShowing(timePickupDialog)
                || isShowing(vipActivityCenterDialog) || isShowing(customTipsDialog)
                || isShowing(vipCustomServiceDialog) || isShowing(vipButlerNotBindDialog)
                || isShowing(vipButlerNotSetAlarmDialog) || isShowing(notBindTipsDialog)
                || isShowing(findGameLevelerDialog) || isShowing(giftPackageCenterDialog)
                || isShowing(getGiftDetailsDialog) || isShowing(giftPackageCheckCodeDialog)
                || isShowing(vouchersTipsDialog) || isShowing(homeDialog) || isShowing(screenshotViewDialog);
    }

    /**
     * 关闭登录后的界面
     */
    public void closeAfterLanding() {
        closeAccountCenterDialog();
        closeAccountSignInDialog();
        closeMyVouchersDialog();
        closePayRecardDialog();
        closeAccountSafeDialog();
        dismiss(advertWebDialog);
        advertWebDialog = null;
        dismiss(advertDialog);
        advertDialog = null;
        dismiss(coinPayDialog);
        coinPayDialog = null;
        dismiss(userGiftPackageDialog);
        userGiftPackageDialog = null;
        closeVipUserInfoRecordDialog();
        closeCheckPasswordDialog();
        closeChooseCheckWayDialog();
        closePhoneNumCheckDialog();
        closePhoneNumBindingAlterDialog();
        closeEmailCheckDialog();
        closeSendEmaillCheckDialog();
        closeEmailCodevalidDialog();
        closeCheckEmaillFinishDialog();
        closeModifyPwdDialog();
        closePersonEmailDialog();
        closeBindingHomeDialog();
        closeBindingTelDialog();
        closeEmailBindingDialog();
        dismiss(resetUsernameDialog);
        resetUsernameDialog = null;
        closeVipCenterDialog();
        closePrivilegeCenterDialog();
        dismiss(vipPrivilegeSetDialog);
        vipPrivilegeSetDialog = null;
        dismiss(timePickupDialog);
        timePickupDialog = null;
        dismiss(vipActivityCenterDialog);
        vipActivityCenterDialog = null;
        closeCustomTipsDialog();
        closeVipCustomServiceDialog();
        closeVipButlerNotBindDialog();
        closeVipButlerNotSetAlarmDialog();
        closeNotBindTipsDialog();
        closeFindGameLevelerDialog();
        dismiss(giftPackageCenterDialog);
        giftPackageCenterDialog = null;
        closeGetGiftDetailsDialog();
        dismiss(giftPackageCheckCodeDialog);
        giftPackageCheckCodeDialog = null;
        closeVouchersTipsDialog();
        dismiss(homeDialog);
        homeDialog = null;
        closeScreenshotViewDialog();
    }

    /**
     * 关闭全部界面
     */
    public void closeAllDialog() {
        closeAfterLanding();
        closeLoginDialog();
        closeLoginByNameDialog();
        closeLoginAllWayDialog();
        closeLoginLoadingDialog();
        closeRegisterDialog();
        closeRegisterByNameDialog();
        closeRegisterByTelDialog();
        dismiss(registerSuccessDialog);
        registerSuccessDialog = null;
        closeStartAppLoadingDialog();
        closeProgressDialog();
        closeFindAccountToEmailDialog();
        closeFindAccountSuccessDialog();
        dismiss(findPwdByNameDialog);
        findPwdByNameDialog = null;
        dismiss(findPasswdOtherDialog);
        findPasswdOtherDialog = null;
        closeCheckHomeDialog();
        closeCheckTelDialog();
        closeCheckEmailDialog();
        closeChangePasswdDialog();
    }
}
