/*
 * Wraps BDGameSDK behind one shared instance that drives init, authorisation, login, payment, the
 * floating view and exit for the host. onCreate starts BDGameSDK.init and builds the analytics and
 * ad-page helpers. auth then waits up to about ten seconds for init's success flag and registers
 * the account-switch listener. Login either reuses a switched account or calls BDGameSDK.login on
 * the main thread, and Pay builds a signed PayOrderInfo. The static flags isAuth, isHaveAuth,
 * isLogin and isShow, and the instance flags isLogining and isSwitchLoginSuccess, are shared
 * between these callbacks, and logout notices go through the callback stored in
 * KPSuperCallBackManager.
 */
package com.telmerio.bdsdkplus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.beltato.dkp.KPSuperCallBackManager;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"deprecation", "static-access"})
public class BDSDKSDK {
    private static final boolean isDebug = false;// 是否是debug
    // Created by getInstance on its first call and reused for every later call.
    private static BDSDKSDK instance;
    private ActivityAnalytics activityAnalytics;
    private ActivityAdPage activityAdPage;
    private Context globalCon;
    // True while the floating view is shown; onResume and onPause check it so the view is shown or
    // closed only once per state.
    private static boolean isShow = false;
    // Both start out holding their own key text; onCreate overwrites them with the values MetaData
    // returns for these keys before passing them to BDGameSDKSetting.
    private static String KP_BD_AppId = "KP_BD_AppId";
    private static String KP_BD_AppKey = "KP_BD_AppKey";
    // Guards Login against a second BDGameSDK.login while one is in flight; it is cleared in the
    // -21, -20 and 0 result branches.
    private boolean isLogining = false;
    // Set to true by the init callback on result 0; the thread started in auth polls it.
    private static boolean isAuth = false;
    // Set by auth; once true, onCreate skips its whole init branch.
    private static boolean isHaveAuth = false;
    // Login state as this class sees it: set on a successful login, cleared by logoutAccount, by a
    // successful account switch and by a session-invalid report.
    private static boolean isLogin = false;
    // Set when the floating-window account switch reports success; the next Login call then
    // returns the switched account without showing BDGameSDK's login.
    private boolean isSwitchLoginSuccess = false;

    private KPAuthCallBack kpAuthCallBack;// 授权回调
    // Last UserInfo handed to a login callback; a new object is built on every successful login.
    private static UserInfo userInfo;

    private BDSDKSDK() {
    }

    public static BDSDKSDK getInstance() {
        if (instance == null) {
            instance = new BDSDKSDK();
        }
        return instance;
    }

    // Returns the current KP_BD_AppId text: the integer app id from metadata once onCreate's init
    // branch has run, and the initial key string before that.
    public String getGameId() {

        return KP_BD_AppId;
    }

    // Reports authorisation by waiting for init rather than calling BDGameSDK itself: a background
    // thread checks isAuth once a second and, on the UI thread of the given context (which must be
    // an Activity), calls onAuthSuccess once it is set or onAuthFailed after the tenth check.
    // isAuth is set only by the init callback in onCreate, and setting isHaveAuth here makes later
    // onCreate calls skip init, so onCreate must run before auth.
    public void auth(final Context context, final KPAuthCallBack kpAuthCallBack) {
        globalCon = context;
        final Activity activity = (Activity) context;

        CLog.dd("auth========>", "start");
        this.kpAuthCallBack = kpAuthCallBack;
        isHaveAuth = true;
        CLog.dd("auth========>", "over");

        /**
         * 10s后如果百度授权回调还没出来，则授权超时进行下面处理
         */
        new Thread() {
            public void run() {
                super.run();
                // Counts the one-second sleeps that have finished: while init is still pending,
                // the tenth check (about 10 s) takes the failure branch.
                int count = 0;
                while (true) {
                    try {
                        Thread.sleep(1000);
                        count++;
                        if (isAuth) {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    kpAuthCallBack.onAuthSuccess();

                                    CLog.dd("auth========>", "授权成功");
                                }
                            });
                            // Both branches leave the loop and end the thread, so each auth call
                            // delivers one callback.
                            break;
                        } else {
                            if (count >= 10) {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        kpAuthCallBack.onAuthFailed();
                                        CLog.dd("auth========>", "超过10s，授权失败");
                                    }
                                });
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            ;
        }.start();

        // Registered on each auth call; this listener handles account changes made from
        // BDGameSDK's floating window.
        BDGameSDK.setSuspendWindowChangeAccountListener((Activity) context,
                new IResponse<Void>() {

                    public void onResponse(int resultCode, String resultDesc,
                                           Void extraData) {
                        CLog.dd("loginListener", "resultCode:" + resultCode
                                + " resultDesc:" + resultDesc);

                        switch (resultCode) {
                            // -21 has no break and runs on into the -20 case; both clear the
                            // switch flag.
                            case -21:
                                // 登录失败
                                isSwitchLoginSuccess = false;
                                CLog.dd("loginListener", "LOGIN_FAIL");
                            case -20:
                                // 登录取消
                                isSwitchLoginSuccess = false;
                                CLog.dd("loginListener", "LOGIN_CANCEL");
                                break;
                            case 0:
                                // 登录成功

                                CLog.dd("loginListener", "LOGIN_SUCCESS");
                                // A switched account counts as a logout of the old one: isLogin is
                                // cleared, isSwitchLoginSuccess lets the next Login return the new
                                // account, and the registered logout callback gets false so the
                                // game can log in again.
                                isLogin = false;
                                isSwitchLoginSuccess = true;
                                if (KPSuperCallBackManager.getIncetance()
                                        .getKPLogoutCallBack() != null) {
                                    KPSuperCallBackManager.getIncetance()
                                            .getKPLogoutCallBack()
                                            .onLogout(false);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });

    }

    public void Login(final Activity activity, final KPLoginCallBack kpLoginCallBack) {
        // Shortcut after a floating-window account switch: when the switch succeeded and BDGameSDK
        // already has a non-empty uid and access token, the user is returned at once and the flag
        // is cleared, so the next call goes through the normal login.
        if (isSwitchLoginSuccess
                && !TextUtils.isEmpty(BDGameSDK.getLoginUid())
                && !TextUtils.isEmpty(BDGameSDK.getLoginAccessToken())) {

            userInfo = new UserInfo();

            userInfo.setUserid(BDGameSDK.getLoginUid());
            userInfo.setToken(BDGameSDK.getLoginAccessToken());
            userInfo.setAppid(KP_BD_AppId);
            userInfo.setChannelKey("channelkey");

            kpLoginCallBack.onLoginSuccess(userInfo);
            CLog.dd("login", "用户uid：" + BDGameSDK.getLoginUid());
            isLogin = true;
            isSwitchLoginSuccess = false;
            return;
        }

        // Rejects a new login while one is pending; the call only logs, and this callback is never
        // invoked.
        if (isLogining) {
            CLog.dd("login", "baidu sdk 正在登录，不允许再次调用登录");
        } else {
            isLogining = true;
            CLog.dd("Login========>", "start");
            // Posting with a delay of 0 runs the login on the main thread, whatever thread Login
            // was called from.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    BDGameSDK.login(activity, new IResponse<Void>() {

                        public void onResponse(int resultCode, String resultDesc,
                                               Void extraData) {
                            switch (resultCode) {
                                case -21:
                                    kpLoginCallBack.onLoginFailed();
                                    CLog.dd("LOGIN_FAIL========>", "LOGIN_FAIL");
                                    isLogin = false;
                                    isLogining = false;
                                    break;
                                case -20:
                                    kpLoginCallBack.onLoginCanceled();
                                    CLog.dd("LOGIN_CANCEL========>", "LOGIN_CANCEL");
                                    isLogin = false;
                                    isLogining = false;
                                    break;
                                case 0:
                                    // The floating view is shown on success and isShow is set, so
                                    // onResume does not show it a second time.
                                    BDGameSDK.showFloatView(activity);
                                    isShow = true;

                                    // UserInfo carries the BDGameSDK uid and access token together
                                    // with the metadata app id and a fixed channel key.
                                    userInfo = new UserInfo();
                                    userInfo.setUserid(BDGameSDK.getLoginUid());
                                    userInfo.setToken(BDGameSDK
                                            .getLoginAccessToken());
                                    userInfo.setAppid(KP_BD_AppId);
                                    userInfo.setChannelKey("channelkey");

                                    kpLoginCallBack.onLoginSuccess(userInfo);
                                    CLog.dd("login", "用户uid："
                                            + BDGameSDK.getLoginUid());
                                    isLogin = true;
                                    isLogining = false;
                                    // After success is reported, the real-name state is queried;
                                    // its result only produces logs, or a short toast when the
                                    // query fails, and does not change the login outcome.
                                    BDGameSDK
                                            .queryLoginUserAuthenticateState(
                                                    activity,
                                                    new IResponse<Integer>() {

                                                        @Override
                                                        public void onResponse(
                                                                int resultCode,
                                                                String resultDesc,
                                                                Integer authState) {
                                                            if (resultCode == 0) {
                                                                CLog.dd(
                                                                        "实名制验证========>",
                                                                        "查询成功");
                                                                switch (authState) {
                                                                    case 0:
                                                                        CLog.dd(
                                                                                "实名制验证========>",
                                                                                "该用户为进行实名制认证");
                                                                        break;
                                                                    case 1:
                                                                        CLog.dd(
                                                                                "实名制验证========>",
                                                                                "未成年");
                                                                        break;
                                                                    case 2:
                                                                        CLog.dd(
                                                                                "实名制验证========>",
                                                                                "已成年");
                                                                        break;

                                                                    default:
                                                                        break;
                                                                }

                                                            } else {
                                                                Toast
                                                                        .makeText(
                                                                                activity,
                                                                                "实名制验证失败",
                                                                                Toast.LENGTH_SHORT)
                                                                        .show();
                                                                CLog.dd(
                                                                        "实名制验证========>",
                                                                        "查询失败");
                                                            }
                                                        }
                                                    });
                                    // A new session-invalid listener is set on every successful
                                    // login; result 0 clears isLogin and sends the same
                                    // logout(false) notice as an account switch.
                                    BDGameSDK
                                            .setSessionInvalidListener(new IResponse<Void>() {

                                                @Override
                                                public void onResponse(
                                                        int resultCode,
                                                        String resultDesc,
                                                        Void extraData) {
                                                    if (resultCode == 0) {
                                                        isLogin = false;
                                                        if (KPSuperCallBackManager
                                                                .getIncetance()
                                                                .getKPLogoutCallBack() != null) {
                                                            KPSuperCallBackManager
                                                                    .getIncetance()
                                                                    .getKPLogoutCallBack()
                                                                    .onLogout(
                                                                            false);
                                                        }
                                                    }
                                                }
                                            });
                                    CLog.dd("LOGIN_SUCCESS========>", "LOGIN_SUCCESS");
                                    break;

                                default:
                                    break;
                            }

                        }
                    });

                    CLog.dd("Login========>", "over");
                }
            }, 0);
        }
    }

    // Builds a PayOrderInfo from payParams and starts BDGameSDK.pay on the main thread; the cp uid
    // is the current BDGameSDK login uid, so Pay expects a logged-in user.
    public void Pay(final Activity activity, PayParams payParams,
                    final KPPayCallBack kpPayCallBack) {
        CLog.dd("Pay========>", "start");
        PayOrderInfo mPayOrderInfo = new PayOrderInfo();
        mPayOrderInfo.setCooperatorOrderSerial(payParams.getOrderid());

        // Product name: the custom text for custom-price orders; otherwise the currency name with
        // its spaces removed, e.g. "Gold Coin" becomes "GoldCoin", or a fixed default name when
        // the currency name is empty.
        if (payParams.isCustomPrice()) {
            mPayOrderInfo.setProductName(payParams.getCustomText());
        } else {
            if (TextUtils.isEmpty(payParams.getCurrencyname())) {
                mPayOrderInfo.setProductName("钻石");
            } else {
                mPayOrderInfo.setProductName(payParams.getCurrencyname()
                        .replace(" ", ""));
            }
        }
        /**
         * setTotalPriceCent() 的单位是分，1为分，100为元，1000为十元
         */
        long amout = (long) (payParams.getAmount() * 100);
        // The amount is multiplied by 100 and cast to long, which drops any fraction: an amount of
        // 12.5 becomes 1250.
        mPayOrderInfo.setTotalPriceCent(amout);
        mPayOrderInfo.setRatio(1);
        mPayOrderInfo.setCpUid(BDGameSDK.getLoginUid());
        // The sign is the MD5 of channelkey, appid and productname joined as key=value pairs with
        // & in that fixed order; the same three values go into extInfo beside it.
        String singStr = "channelkey=baiduyx" + "&appid="
                + KPSuperSDK.getKPAppId() + "&productname="
                + mPayOrderInfo.getProductName();
        CLog.d("pay", "qian:" + singStr);
        singStr = MD5(singStr).toLowerCase();
        CLog.d("pay", "hou:" + singStr);

        Map<String, String> extInfo = new HashMap<String, String>();
        extInfo.put("channelkey", "baiduyx");
        extInfo.put("appid", KPSuperSDK.getKPAppId());
        extInfo.put("productname", mPayOrderInfo.getProductName());
        extInfo.put("sign", singStr);

        JSONObject jsonObject = new JSONObject(extInfo);
        mPayOrderInfo.setExtInfo(jsonObject.toString());

        CLog.dd("支付参数====>", "getProductName" + mPayOrderInfo.getProductName());
        CLog.dd("支付参数====>",
                "getTotalPriceCent" + mPayOrderInfo.getTotalPriceCent());
        CLog.dd("支付参数====>",
                "getCooperatorOrderSerial"
                        + mPayOrderInfo.getCooperatorOrderSerial());
        CLog.dd("支付参数====>", "setExtInfo" + mPayOrderInfo.getExtInfo());
        // A final copy, so the posted Runnable can capture the order.
        final PayOrderInfo payOrderInfo = mPayOrderInfo;

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {

                BDGameSDK.pay(activity, payOrderInfo, null,
                        new IResponse<PayOrderInfo>() {

                            public void onResponse(int resultCode,
                                                   String resultDesc, PayOrderInfo resultOrderInfo) {
                                // -30 maps to cancel, 0 to success, and -31 or any unlisted code
                                // to failure; -32 only logs, so the caller gets no callback for
                                // that code.
                                switch (resultCode) {
                                    case -30:
                                        kpPayCallBack.onPayCancel();
                                        CLog.dd("支付结果====>", "取消");
                                        break;
                                    case 0:
                                        kpPayCallBack.onPaySuccess();
                                        CLog.dd("支付结果====>", "成功");
                                        break;
                                    case -31:
                                        kpPayCallBack.onPayFailed();
                                        CLog.dd("支付结果====>", "失败");
                                        CLog.dd("支付结果====>", "失败详细信息：" + resultDesc);
                                        break;
                                    case -32:
                                        CLog.dd("支付结果====>", "订单已提交但结果未知");
                                        break;
                                    default:
                                        kpPayCallBack.onPayFailed();
                                        CLog.dd("支付结果====>", "switch defualt 结果失败");
                                        break;

                                }
                            }
                        });

                CLog.dd("Pay========>", "over");
            }
        });

    }

    // Stores the activity and, unless auth has already run, initialises BDGameSDK and creates the
    // analytics and ad-page helpers that onResume, onPause, onStop and onDestroy use. Init
    // completes asynchronously, and only its callback sets isAuth.
    public void onCreate(final Activity activity) {

        globalCon = activity;
        CLog.dd("onCreate========>", "start");
        if (isHaveAuth) {

            CLog.dd("onCreate========>", "已授权，不再重复调用百度授权代码");

        } else {

            BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
            // The app id is read as an int, turned into text for getGameId and UserInfo, then
            // parsed back for setAppID; e.g. metadata 12345 becomes "12345" and then 12345 again.
            KP_BD_AppId = "" + MetaData.getMetaInt(activity, "KP_BD_AppId");
            KP_BD_AppKey = MetaData.getMetaString(activity, "KP_BD_AppKey");
            CLog.dd("onCreate========>", "start" + KP_BD_AppId);
            CLog.dd("onCreate========>", "start" + KP_BD_AppKey);

            bdGameSDKSetting.setAppID(Integer.parseInt(KP_BD_AppId));// 整型的appId
            bdGameSDKSetting.setAppKey(KP_BD_AppKey);

            bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

            // Screen type 1 selects landscape; any other value gives portrait.
            if (KPSuperSDK.getScreenType() == 1) {
                bdGameSDKSetting
                        .setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);// 游戏设置横竖屏；
            } else {
                bdGameSDKSetting
                        .setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);// 游戏设置横竖屏；
            }

            BDGameSDK.init(activity, bdGameSDKSetting, new IResponse<Void>() {

                public void onResponse(int resultCode, String resultDesc,
                                        Void extraData) {

                    CLog.dd("onCreate========>", "INIT_SUCCESS" + resultDesc);
                    switch (resultCode) {
                        case 0:

                            CLog.dd("onCreate========>", "INIT_SUCCESS1");
                            // Success is recorded in isAuth, which auth's polling thread turns
                            // into onAuthSuccess; announcement info is requested only after a
                            // successful init.
                            isAuth = true;
                            BDGameSDK.getAnnouncementInfo(activity);
                            CLog.dd("onCreate========>", "INIT_SUCCESS");
                            break;
                        case -10:

                            isAuth = false;
                            CLog.dd("onCreate========>", "INIT_FAIL");

                            break;
                        default:

                            break;
                    }
                }
            });

            activityAnalytics = new ActivityAnalytics(activity);

            activityAdPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
                @Override
                public void onClose() {
                }
            });
        }
    }

    // Forwards resume to the helpers and to BDGameSDK, then shows the floating view again if a
    // user is logged in and it is not already visible; onPause mirrors this and closes it.
    public void onResume(Activity activity) {
        activityAnalytics.onResume();
        activityAdPage.onResume();

        BDGameSDK.onResume(activity);
        if (isLogin && !isShow) {
            BDGameSDK.showFloatView(activity);
            isShow = true;
        }
    }

    public void onPause(Activity activity) {

        activityAnalytics.onPause();
        activityAdPage.onPause();

        BDGameSDK.onPause(activity);
        if (isShow) {
            BDGameSDK.closeFloatView(activity);
            isShow = false;
        }
    }

    // onStop and onDestroy only reach the ad-page helper; analytics and BDGameSDK get no call
    // here.
    public void onStop(Activity activity) {
        activityAdPage.onStop();
    }

    public void onDestroy(Activity activity) {
        activityAdPage.onDestroy();
    }

    public void release() {
    }

    // Returns the flag kept by this class, not BDGameSDK.isLogined(); the latter is only logged so
    // the two can be compared.
    public boolean isLogin() {
        CLog.dd("isLogin", "sdk 的isLogin：" + BDGameSDK.isLogined());
        CLog.dd("isLogin", "beltato 的isLogin：" + isLogin);

        return isLogin;
    }

    // Logs out of BDGameSDK, clears isLogin and, if a logout callback was registered, calls
    // onLogout(false) on the calling thread.
    public void logoutAccount() {
        BDGameSDK.logout();
        isLogin = false;
        CLog.dd("logoutAccount", "logoutAccount  begin.........");
        if (KPSuperCallBackManager.getIncetance() != null
                && KPSuperCallBackManager.getIncetance().getKPLogoutCallBack() != null) {
            CLog.dd("logoutAccount", "tell cp logoutAccount  end.........");
            KPSuperCallBackManager.getIncetance().getKPLogoutCallBack().onLogout(false);

        }
    }

    // The stored callback is what account switch, session invalidation and logoutAccount notify;
    // until one is registered, they skip the notice.
    public void registerLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
        KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(kpLogoutCallBack);
    }

    public void exitGame(final Activity activity,
                         final KPExitCallBack kpExitCallBack) {
        CLog.d("exitGame", "exitGame begin.......");
        // exitSuccess fires only when BDGameSDK calls onGameExit. On the main thread (the back key)
        // the SDK is called at once, so an exception it throws reaches the caller, which then shows
        // the game's own exit dialog; from other threads the call is posted to the main thread.
        Runnable exit = new Runnable() {

            @Override
            public void run() {
                BDGameSDK.gameExit(activity, new OnGameExitListener() {

                    @Override
                    public void onGameExit() {
                        CLog.d("exitGame", "exitGame exitSuccess.......");
                        kpExitCallBack.exitSuccess();
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            exit.run();
        } else {
            new Handler(Looper.getMainLooper()).post(exit);
        }

    }

    // Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
    // characters, or null for null input or when hashing throws.
    public static final String MD5(String s) {
        String resultString=null;
        if (s != null) {
            char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
            try {

                byte[] strTemp = s.getBytes();
                //使用MD5创建MessageDigest对象
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strTemp);
                byte[] md= mdTemp.digest();
                // Each digest byte gives two characters, high nibble first: byte -1 (0xff) widens
                // to int 0xffffffff, and >>> 4 then & 0xf gives 15, so it becomes "ff"; byte 0x3a
                // becomes "3a".
                int j = md.length;
                char str[] = new char[j*2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
                resultString = new String(str);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return resultString;
    }
}
