/*
 * Lazily created singleton that fronts the login implementation from ComponentFactory (key "2")
 * and builds the callback chain for each login. Methods that use the implementation do nothing, or
 * return false, until init has set it. While a NotifyInfo is set, login only shows that notice and
 * starts no login.
 */
package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.dialog.NotifyDialog;
import com.beltato.supersdk.face.ILogin;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.model.response.NotifyInfo;
import com.beltato.supersdk.utils.CheckSDKUtils;

public final class LoginComponent {

    private static LoginComponent instance;

    private ILogin loginImpl;

    public boolean enabled = true;

    public final void init() {
        loginImpl = (ILogin) ComponentFactory.getInstance().getComponent("2");
    }

    /**
     * A non-null value blocks every login until setNotifyInfo sets it back to null.
     */
    private NotifyInfo notifyInfo = null;

    public final boolean isLogged(Context context) {
        if (loginImpl == null) return false;
        CheckSDKUtils.setSuperCheckEnable("kpsuper_isLogin");
        return loginImpl.isLogged(context);
    }

    public final boolean isLogin() {
        if (loginImpl == null) return false;
        CheckSDKUtils.setSuperCheckEnable("kpsuper_isLogin");
        return loginImpl.isLogin();
    }

    public final void logoutAccount() {
        if (loginImpl != null) {
            CheckSDKUtils.setSuperCheckEnable("kpsuper_logoutAccount");
            loginImpl.logoutAccount();
        }
    }

    public final void registerLogoutCallBack(KPLogoutCallBack callBack) {
        if (loginImpl != null) {
            CheckSDKUtils.setSuperCheckEnable("kpsuper_registerLogoutCallBack");
            loginImpl.registerLogoutCallBack(callBack);
        }
    }

    public final void setNotifyInfo(NotifyInfo notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    public static LoginComponent getInstance() {
        if (instance == null)
            instance = new LoginComponent();
        return instance;
    }

    /**
     * The third argument s becomes the game attach string that is sent with online login
     * validation on non-"beltato" channels.
     */
    public final void login(Activity activity, KPLoginCallBack kpLoginCallBack, String s) {
        if (loginImpl != null)
            if (notifyInfo != null) {
                NotifyDialog dialog = new NotifyDialog(activity);
                // The empty-string prefixes turn a null title or content into the text "null"
                // rather than passing null.
                dialog.setShowContent(""+notifyInfo.getTitle(),""+notifyInfo.getContent(),notifyInfo.isCanClose());
                dialog.show();
            } else {
                CheckSDKUtils.setSuperCheckEnable("kpsuper_login");
                LoginCallbackWrapper loginCallbackWrapper = new LoginCallbackWrapper(this, kpLoginCallBack, activity, s);
                LoginVerifyCallback loginVerifyCallback = new LoginVerifyCallback(this, activity, loginCallbackWrapper);
                // The implementation calls LoginVerifyCallback, which leads through the age check
                // to LoginCallbackWrapper, which in turn calls the game's callback.
                loginImpl.LoginDefault(activity, loginVerifyCallback);
            }
    }

}
