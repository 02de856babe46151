/*
 * Adapts the game-facing KP calls to the BeltatoMainPay SDK through one shared DKPSDK instance.
 * Results from BeltatoMainPay are not sent to the game's callbacks directly: login, pay and exit
 * store the game's callback in DeepCallBackManager, and the anonymous callbacks look it up there
 * when the SDK answers, so the most recently stored callback wins. login needs authorization
 * first. auth builds an SDKConfigInfo from KPSuperSDK settings, and a successful auth sets the
 * shared isAuth flag that later logins check and release clears. onCreate must run before pay,
 * since the non-Android pay path uses the activity it stores.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.control.GetIosPayTipControl;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.model.response.RegisterResult;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.LogUtil;

/**
 * Singleton wrapper over BeltatoMainPay. isAuth records whether authorization succeeded, so login
 * can skip auth.
 */
public class DKPSDK {
    private static DKPSDK instance;
    /**
     * Set to true only by a successful auth callback; reset by a failed auth and by release.
     */
    boolean isAuth = false;
    /**
     * Activity stored by onCreate; pay reads it to build GetIosPayTipControl.
     */
    private Activity mContext = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares isAuth and mContext.
     */
    public static DKPSDK getInstance() {
        if (instance == null) {
            instance = new DKPSDK();
        }
        return instance;
    }

    /*--------------------------------------------------------
          event  生命周期函数
     ----------------------------------------------------------*/

    public void onCreate(Activity activity) {
        mContext = activity;
        BeltatoMainPay.onCreate(activity);
    }

    /**
     * Clears the auth flag before releasing the pay SDK, so a later login goes through auth again.
     */
    public void release() {
        isAuth = false;
        BeltatoMainPay.release();
    }


    /*--------------------------------------------------------
          event  打开悬浮窗
     ----------------------------------------------------------*/

    public void showFloatView(Context context) {
        // null is passed as the second argument for both show and close.
        BeltatoMainPay.showSdkFloatWindow(context, null);
    }

    public void closeFloatView(Context context) {
        BeltatoMainPay.closeSdkFloatWindow(context, null);
    }

    public boolean isLogged(Context context) {

        return BeltatoMainPay.isLogged(context);
    }

    /**
     * isLogged asks with a context and isLogin without one; both answer from BeltatoMainPay.
     */
    public boolean isLogin() {

        return BeltatoMainPay.isLogin();
    }

    /*--------------------------------------------------------
          登陆 注销登录
     ----------------------------------------------------------*/
    public void login(Activity context, KPLoginCallBack callBack) {
        if (isAuth) {

            // Already authorized: loginDefault is posted to the UI thread of context.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginDefault(context, callBack);
                }
            });
        } else {
            // Not yet authorized: authorize first, then log in from the auth success callback, on
            // whatever thread BeltatoMainPay delivers it.
            auth(context, new KPAuthCallBack() {
                @Override
                public void onAuthSuccess() {

                    loginDefault(context, callBack);
                }

                @Override
                public void onAuthFailed() {

                }
            });

        }

    }

    public void loginDefault(Activity context, KPLoginCallBack callBack) {

        // Login results go to the login callback kept in DeepCallBackManager, which is callBack
        // from the latest login. It stays registered, so a login the pay SDK opens by itself
        // (switch account) reaches the game the same way.
        DeepCallBackManager.getIncetance().setLoginCallBack(callBack);
        BeltatoMainPay.loginDefault(context, new LoginCallBack() {

            @Override
            public void onLoginSuccess(com.zalrezo.pay.model.UserInfo user) {
                // Converts the pay SDK user into the super-SDK UserInfo from openid, username and
                // token, then copies the verify url.
                UserInfo userInfo = new UserInfo(user.getOpenid(), user.getUsername(), user.getToken());
                userInfo.setVerifyurl(user.getVerifyurl());
                DeepCallBackManager.getIncetance().getLoginCallBack().onLoginSuccess(userInfo);
            }

            @Override
            public void onLoginFailed() {
                DeepCallBackManager.getIncetance().getLoginCallBack().onLoginFailed();
            }

            @Override
            public void onLoginCanceled() {
                DeepCallBackManager.getIncetance().getLoginCallBack().onLoginCanceled();
            }
        }, new RegisterCallBack() {
            @Override
            public void onRegisterSuccess(RegisterResult result) {
                // 注册成功后支付SDK自动登录，结果走登录回调
            }

            @Override
            public void onRegisterFailed() {
            }
        });
    }


    public void logoutAccount(Activity activity) {
        BeltatoMainPay.logoutAccount(activity);
    }

    /*--------------------------------------------------------
          支付
     ----------------------------------------------------------*/
    public void pay(Activity context, PayParams payParams, KPPayCallBack callBack) {
        // When getNowTypeIsAndroid returns false, pay only requests the iOS tip with
        // getIosTip(true) and at once reports failure to callBack; BeltatoMainPay.pay is not
        // called.
        if (!BeltatoMainPay.getNowTypeIsAndroid()) {
            CLog.d("getIOSTip","开始请求iostip");
            // Uses the activity stored by onCreate, not the context argument; it is null if
            // onCreate has not run.
            GetIosPayTipControl getIosPayTipControl =  new GetIosPayTipControl(mContext);
            getIosPayTipControl.getIosTip(true);

            if (callBack != null) {
                callBack.onPayFailed();
            }
        } else {
            // PayParams is copied field by field into PayOrder and PaySetting. A PayParams field
            // that is not copied here does not reach BeltatoMainPay.
            final PayOrder payOrder = new PayOrder();
            payOrder.setAmount(payParams.getAmount());
            payOrder.setGamename(payParams.getGamename());
            payOrder.setGameserver(payParams.getGameserver());
            payOrder.setRolename(payParams.getRolename());
            payOrder.setOrderid(payParams.getOrderid());
            payOrder.setGameGoodsid(payParams.getGameGoodsId());

            final PaySetting paySetting = new PaySetting();
            paySetting.setCurrencyname(payParams.getCurrencyname());
            paySetting.setProportion(payParams.getProportion());
            paySetting.setCustomPrice(payParams.isCustomPrice());
            paySetting.setCustomText(payParams.getCustomText());

            // On this path the outcome goes to DeepCallBackManager's pay callback, which is
            // callBack.
            DeepCallBackManager.getIncetance().setPayCallBack(callBack);
            BeltatoMainPay.pay(context,
                    payOrder,
                    paySetting,
                    new PayCallBack() {
                        @Override
                        public void onPaySuccess(String vfJsonData) {

                            // vfJsonData is dropped; the game's pay callback receives only success
                            // or failure.
                            DeepCallBackManager.getIncetance().getPayCallBack().onPaySuccess();
                        }

                        @Override
                        public void onPayFailed() {

                            DeepCallBackManager.getIncetance().getPayCallBack().onPayFailed();
                        }
                    });
        }
    }

    /*--------------------------------------------------------
          注销
     ----------------------------------------------------------*/
    public void registerLogoutCallBack(KPLogoutCallBack callBack) {
        // The game's callback is stored in KPSuperCallBackManager. BeltatoMainPay is given
        // DeepCallBackManager's logout callback instead of the one passed in.
        KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(callBack);
        // Calling this again replaces the game callback stored in KPSuperCallBackManager.
        BeltatoMainPay.registerLogoutCallBack(DeepCallBackManager.getIncetance().getLogoutCallBack());
    }

    public void setUserGameRole(Context context, String roleId, String serverName, String roleName, int roleLevel) {

        // Arguments are passed as roleName, serverName, roleId, roleLevel, which is not the order
        // this method receives them in.
        BeltatoMainPay.setUserGameRole(context, roleName, serverName, roleId, roleLevel);
    }


    /*--------------------------------------------------------
          退出
     ----------------------------------------------------------*/
    public void exit(Activity context, KPExitCallBack exitCallback) {


        // With a null or finishing activity, only an error is logged and no exit is delivered.
        if (context == null || context.isFinishing()) {
            LogUtil.e("对接异常! 调用退出Context异常");
        } else {
            // Exit results go to DeepCallBackManager's exit callback, which is exitCallback. The
            // exit dialog reports only a confirmed exit; closing it just dismisses it.
            DeepCallBackManager.getIncetance().setExitCallBack(exitCallback);
            BeltatoMainPay.exit(context, new ExitCallBack() {
                @Override
                public void onExitSueecss() {
                    DeepCallBackManager.getIncetance().getExitCallBack().exitSuccess();
                }
            });

        }
    }

    /*--------------------------------------------------------
          防沉迷
     ----------------------------------------------------------*/
    public void getAddictInfo(KPGetAddictInfoListener addictInfoListener) {
        // A null listener makes this a no-op. Otherwise the listener gets
        // BeltatoMainPay.getUserAge(), or -1 if that call throws any Exception. If the listener
        // itself throws on the first call, it is called again with -1.
        if (addictInfoListener != null) {
            try {
                addictInfoListener.onGetAddictInfo(BeltatoMainPay.getUserAge());
            } catch (Exception e) {
                addictInfoListener.onGetAddictInfo(-1);
            }

        }
    }

    public void showGuide(Context context) {
        BeltatoMainPay.startGuideForDialog(context);

    }

    public void auth(final Context context, final KPAuthCallBack authCallBack) {

        // Gathers screen, game, channel and authorization settings from KPSuperSDK into the config
        // that BeltatoMainPay.authorization uses.
        SDKConfigInfo sdkConfigInfo = new SDKConfigInfo();
        sdkConfigInfo.setScreenType(KPSuperSDK.getScreenType());
        sdkConfigInfo.setFullScreen(KPSuperSDK.getFullScreen());
        sdkConfigInfo.setGameName(KPSuperSDK.getGameName());
        sdkConfigInfo.setGameId(KPSuperSDK.getKPGameId());
        sdkConfigInfo.setParam(KPSuperSDK.getOtherParam());
        // The channel key comes from the next channel, not the deep channel that DKPOther switches
        // on.
        sdkConfigInfo.setChannelKey(KPSuperSDK.getNextChannel());

        //授权参数
        sdkConfigInfo.setAppKey(KPSuperSDK.getKPAppKey());
        // The key and secret come from KPSuperSDK and are only passed through.
        sdkConfigInfo.setSecretKey(KPSuperSDK.getKPSecretKey());
        sdkConfigInfo.setAppVersion(KPSuperSDK.getKPAppVersion());
        sdkConfigInfo.setAppId(KPSuperSDK.getKPAppId());
        sdkConfigInfo.setSwitchAccount(KPSuperSDK.getSwitchAccount());


        BeltatoMainPay.authorization(context, sdkConfigInfo, new AuthCallBack() {

            @Override
            public void onAuthSuccess() {
                // isAuth is updated before the caller's callback runs, so a login started from
                // onAuthSuccess already sees it set.
                isAuth = true;
                // authCallBack may be null; the flag is still updated.
                if (authCallBack != null) {
                    authCallBack.onAuthSuccess();
                }
            }

            @Override
            public void onAuthFailed() {
                isAuth = false;
                if (authCallBack != null) {
                    authCallBack.onAuthFailed();
                }
            }
        });
    }
}
