package com.beltato.dkp;

import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;

/**
 * Holds the KP callbacks DKPSDK reports the pay SDK's login, pay and exit results to, and the
 * logout callback handed to the pay SDK.
 */
public class DeepCallBackManager {
    private static DeepCallBackManager instance;
    private KPLoginCallBack loginCallBack;
    private KPPayCallBack payCallBack;
    private KPExitCallBack exitCallBack;

    // 注销、切换账号通知游戏；切换账号时支付SDK已自行打开登录
    private LogoutCallBack logoutCallBack = new LogoutCallBack() {
        @Override
        public void onLogout() {
            notifyLogout(false);
        }

        @Override
        public void onSwitch() {
            notifyLogout(true);
        }
    };

    public static DeepCallBackManager getIncetance() {
        if (instance == null) {
            instance = new DeepCallBackManager();
        }
        return instance;
    }

    private void notifyLogout(boolean hasCallLogin) {
        KPLogoutCallBack callBack = KPSuperCallBackManager.getIncetance().getKPLogoutCallBack();
        if (callBack != null) {
            callBack.onLogout(hasCallLogin);
        }
    }

    public KPLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(KPLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public KPPayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(KPPayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public KPExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(KPExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public LogoutCallBack getLogoutCallBack() {
        return logoutCallBack;
    }
}
