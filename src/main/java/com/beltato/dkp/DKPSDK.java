package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.pay.control.GetIosPayTipControl;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.util.CLog;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.LogUtil;

/**
 * Singleton wrapper over BeltatoMainPay. isAuth records whether authorization succeeded, so login
 * can skip auth.
 */
public class DKPSDK {
    private static DKPSDK instance;
    boolean isAuth = false;
    private Activity mContext = null;

    public static DKPSDK getInstance() {
        // The instance is created on the first call and reused afterwards.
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

    public void release() {
        // Clearing isAuth makes the next login authorize again.
        isAuth = false;
        BeltatoMainPay.release();
    }


    /*--------------------------------------------------------
          event  打开悬浮窗
     ----------------------------------------------------------*/

    public void showFloatView(Context context) {
        BeltatoMainPay.showSdkFloatWindow(context, null);
    }

    public void closeFloatView(Context context) {
        BeltatoMainPay.closeSdkFloatWindow(context, null);
    }

    public boolean isLogged(Context context) {

        return BeltatoMainPay.isLogged(context);
    }

    public boolean isLogin() {

        return BeltatoMainPay.isLogin();
    }

    /*--------------------------------------------------------
          登陆 注销登录
     ----------------------------------------------------------*/
    public void login(Activity context, KPLoginCallBack callBack) {
        // If already authorized, loginDefault is posted to the UI thread. Otherwise auth runs
        // first and loginDefault runs from its success callback. A failed auth produces no login
        // callback.
        if (isAuth) {

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginDefault(context, callBack);
                }
            });
        } else {
            auth(context, new KPAuthCallBack() {
                @Override
                public void onSuccess() {

                    loginDefault(context, callBack);
                }

                @Override
                public void onFailed() {

                }
            });

        }

    }

    public void loginDefault(Activity context, KPLoginCallBack callBack) {

        BeltatoMainPay.loginDefault(context, new LoginCallback() {

            @Override
            public void onloginAction(String session, User user) {
                // Login results go to DeepCallBackManager's login callback, not to the callBack
                // argument. The numeric user id is passed on as a String.
                DeepCallBackManager.getIncetance().getLoginCallBack().onLoginSuccess(new UserInfo(String.valueOf(user.getUserid()), user.getUsername(), session));
            }
        }, new LoginFailedCallback() {
            @Override
            public void onloginFail() {
                DeepCallBackManager.getIncetance().getLoginCallBack().onLoginFaild();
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
        // For a non-Android type, only the iOS pay tip is requested and failure is reported at
        // once; no order is built. The tip uses the activity stored by onCreate, not the context
        // argument.
        if (!BeltatoMainPay.getNowTypeIsAndroid()) {
            CLog.d("getIOSTip","开始请求iostip");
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

            BeltatoMainPay.pay(context,
                    payOrder,
                    paySetting,
                    new PayCallback() {
                        @Override
                        public void onPaySuccess(String vfJsonData) {

                            // On this path the outcome goes to DeepCallBackManager's pay callback;
                            // callBack is not called.
                            DeepCallBackManager.getIncetance().getPayCallBack().onPaySuccess(vfJsonData);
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
        BeltatoMainPay.registerLogoutCallBack(DeepCallBackManager.getIncetance().getLogoutCallBack());
    }

    public void setUserGameRole(Context context, String serverId, String serverName, String roleName, int roleLevel) {

        BeltatoMainPay.setUserGameRole(context, serverId, serverName, roleName, roleLevel);
    }


    /*--------------------------------------------------------
          退出
     ----------------------------------------------------------*/
    public void exit(Activity context, KPExitCallBack exitCallback) {


        // With a null or finishing activity, only an error is logged. Neither confirm nor cancel
        // is ever delivered.
        if (context == null || context.isFinishing()) {
            LogUtil.e("对接异常! 调用退出Context异常");
        } else {
            BeltatoMainPay.exit(context, new ExitCallback() {
                @Override
                public void confirmExit() {
                    // Exit results go to DeepCallBackManager's exit callback; exitCallback is not
                    // called.
                    DeepCallBackManager.getIncetance().getExitCallBack().onConfirmExit();
                }

                @Override
                public void cancelExit() {
                    DeepCallBackManager.getIncetance().getExitCallBack().onCancelExit();
                }
            });

        }
    }

    /*--------------------------------------------------------
          防沉迷
     ----------------------------------------------------------*/
    public void getAddictInfo(KPGetAddictInfoListener addictInfoListener) {
        // With a null listener, nothing happens. If getUserAge throws, the listener gets -1. An
        // exception thrown by the listener itself also lands in the catch, so it is then called a
        // second time with -1.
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

        // Every field comes from KPSuperSDK settings, so those must be configured before auth
        // runs.
        SDKConfigInfo sdkConfigInfo = new SDKConfigInfo();
        sdkConfigInfo.setScreenType(KPSuperSDK.getScreenType());
        sdkConfigInfo.setFullScreen(KPSuperSDK.getFullScreen());
        sdkConfigInfo.setGameName(KPSuperSDK.getGameName());
        sdkConfigInfo.setGameId(KPSuperSDK.getKPGameId());
        sdkConfigInfo.setParam(KPSuperSDK.getOtherParam());
        sdkConfigInfo.setChannelKey(KPSuperSDK.getNextChannel());

        //授权参数
        sdkConfigInfo.setAppKey(KPSuperSDK.getKPAppKey());
        sdkConfigInfo.setSecretKey(KPSuperSDK.getKPSecretKey());
        sdkConfigInfo.setAppVersion(KPSuperSDK.getKPAppVersion());
        sdkConfigInfo.setAppId(KPSuperSDK.getKPAppId());
        sdkConfigInfo.setSwitchAccount(KPSuperSDK.getSwitchAccount());


        BeltatoMainPay.authorization(context, sdkConfigInfo, new AuthCallback() {

            @Override
            public void onAuthSuccess() {
                // isAuth is written on both outcomes, so a failed attempt leaves it false and the
                // next login authorizes again.
                isAuth = true;
                if (authCallBack != null) {
                    authCallBack.onSuccess();
                }
            }

            @Override
            public void onAuthFailed() {
                isAuth = false;
                if (authCallBack != null) {
                    authCallBack.onFailed();
                }
            }
        });
    }
}
