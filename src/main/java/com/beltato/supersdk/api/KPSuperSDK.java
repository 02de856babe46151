/*
 * Static entry point for the game: each public call is forwarded to a component singleton, a
 * plugin dispatcher or KPSuperSDKManager. Activity lifecycle and app bridge calls go first to
 * OtherComponent and then to PluginOtherDispatcher; onKeyDown is the exception and notifies
 * plugins first. Application proxy calls go to KPApp and then PluginAppDispatcher.
 * onProxyAttachBaseContext records the package name and initializes the crash handler and manager
 * before them. auth passes the config map to KPSuperSDKManager before the auth component and
 * plugin auth run. Every piece of state lives in those singletons and in KPSuperConstants, so this
 * class keeps none of its own.
 */
package com.beltato.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalrezo.droidfixcore.dexloader.DroidFix;
import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.control.CheckLoginUrlControl;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.callback.KPGetCheckUrlCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.callback.KPPluginTaskListener;
import com.beltato.supersdk.components.KPApp;
import com.beltato.supersdk.components.AuthComponent;
import com.beltato.supersdk.components.FloatViewComponent;
import com.beltato.supersdk.components.GameInfoComponent;
import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.components.OtherComponent;
import com.beltato.supersdk.components.PayComponent;
import com.beltato.supersdk.plugin.PluginAppDispatcher;
import com.beltato.supersdk.plugin.PluginAuthDispatcher;
import com.beltato.supersdk.plugin.PluginOtherDispatcher;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.manager.StateManager;
import com.beltato.supersdk.task.InitTask;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.BaseCrashHandler;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.StatusHelper;
import com.beltato.supersdk.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK对外接口类
 */
public class KPSuperSDK {

    /**
     * 退出游戏
     *
     * @param activity 当前游戏主Activity
     * @param callBack 退出回调接口，{@link KPExitCallBack}
     */
    public static void exitGame(final Activity activity, final KPExitCallBack callBack) {
        // Logs the call, then leaves all exit handling and the callback to OtherComponent.
        Log.i("KPSuperSDK", "exitGame-----------------------------");
        OtherComponent.getInstance().exitGame(activity, callBack);
    }

    /**
     * 获取用户防沉迷相关信息
     *
     * @param context  Context
     * @param listener 获取防沉迷信息回调，{@link KPGetAddictInfoListener}
     */
    public static void getAddictionInfo(Context context, KPGetAddictInfoListener listener) {
        OtherComponent.getInstance().getAddictionInfo(context, listener);
    }


    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onCreate()对应的Activity
     */
    public static void onCreate(Activity activity) {
        // The SDK component sees each lifecycle event before plugins do; the other lifecycle
        // forwarders below keep this same order.
        OtherComponent.getInstance().onCreate(activity);
        PluginOtherDispatcher.getInstance().onCreate(activity);
    }

    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onStart()对应的Activity
     */
    public static void onStart(Activity activity) {
        OtherComponent.getInstance().onStart(activity);
        PluginOtherDispatcher.getInstance().onStart(activity);
    }

    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onRestart()对应的Activity
     */
    public static void onRestart(Activity activity) {
        OtherComponent.getInstance().onRestart(activity);
        PluginOtherDispatcher.getInstance().onRestart(activity);
    }

    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onDestory()对应的Activity
     */
    public static void onDestroy(Activity activity) {
        OtherComponent.getInstance().onDestroy(activity);
        PluginOtherDispatcher.getInstance().onDestroy(activity);
    }

    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onPause()对应的Activity
     */
    public static void onPause(Activity activity) {
        OtherComponent.getInstance().onPause(activity);
        PluginOtherDispatcher.getInstance().onPause(activity);
    }

    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onResume()对应的Activity
     */
    public static void onResume(Activity activity) {
        OtherComponent.getInstance().onResume(activity);
        PluginOtherDispatcher.getInstance().onResume(activity);
    }

    /**
     * 操作悬浮窗的Activity类生命周期回调
     *
     * @param activity 与onStop()对应的Activity
     */
    public static void onStop(Activity activity) {
        OtherComponent.getInstance().onStop(activity);
        PluginOtherDispatcher.getInstance().onStop(activity);
    }

    /**
     * 注册登出账号回调
     *
     * @param callBack {@link  KPLogoutCallBack}
     */
    public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
        LoginComponent.getInstance().registerLogoutCallBack(callBack);
    }

    /**
     * 登录，走默认渠道登录
     *
     * @param callback KPLoginCallBack
     */
    public static void login(Activity activity, KPLoginCallBack callback, String userTag) {
        // Same as loginDefault; userTag is passed on unchanged.
        loginDefault(activity, callback, userTag);
    }

    /**
     * 支付回调地址
     */
    public static String getPayCallBackUrl(Context context) {
        // Returns whatever NetAddressUriSetting stores under key "51"; no check or default is
        // applied here.
        String str = NetAddressUriSetting.getInstance(context).loadKey("51");
        return str;
    }

    /**
     * 跑默认渠道登录
     *
     * @param callback KPLoginCallBack
     */
    public static void loginDefault(Activity activity, KPLoginCallBack callback, String userTag) {
        // When the login component is disabled nothing happens, and this method never invokes the
        // callback.
        if (LoginComponent.getInstance().enabled) {
            LoginComponent.getInstance().login(activity, callback, userTag);
        }
    }


    /**
     * 退出账户登录状态
     */
    public static void logoutAccount() {
        LoginComponent.getInstance().logoutAccount();
    }


    /**
     * 设置角色信息
     *
     * @param userId     用户ID
     * @param roelid     角色ID
     * @param rolename   角色名称
     * @param actiontype 操作类型
     */
    @Deprecated
    public static void setUserGameRole(Context context, String userId, String roelid,
                                       String rolename, int actiontype) {
        // Older form that takes separate strings; upLoadUserGameData uses the overload that takes
        // an UpLoadData.
        GameInfoComponent.getInstance().setUserGameRole(context, userId, roelid, rolename, actiontype);
    }

    /**
     * 获取用户信息,用户ID
     *
     * @return 用户ID
     */
    public static String getUserId() {
        return OtherComponent.getInstance().getUserId();
    }

    /**
     * 获取Session Id
     *
     * @return
     */
    public static String getSessionId() {
        return OtherComponent.getInstance().getSessionId();
    }

    /**
     * 判断用户是否登录
     *
     * @return boolean
     */
    public static boolean isLogin() {
        return LoginComponent.getInstance().isLogin();
    }

    private static void showFloatView(Context context) {
        FloatViewComponent.getInstance().showFloatView(context);
    }

    private static void closeFloatView(Context context) {
        FloatViewComponent.getInstance().closeFloatView(context);
    }

    private static void startGuide(Context context) {
    }

    /**
     * 是否处于已登录状态
     */
    public static boolean isLogged(Context context) {
        // Unlike isLogin, this asks the login component with a Context.
        return LoginComponent.getInstance().isLogged(context);
    }

    /**
     * 对接层跳转至客服的接口，请保证serverid、servername、roleid、rolename不为空
     *
     * @param activity
     * @param serverid   服务器ID
     * @param servername 服务器名
     * @param roleid     角色ID
     * @param rolename   角色名
     * @param avatar     角色头像地址
     * @return
     */
    public static boolean openService(Activity activity, String serverid, String servername,
                                      String roleid, String rolename, String avatar) {

        // Stays false unless the customer service activity is actually started.
        boolean result = false;
        if (isLogin()) {
            // Runs as soon as the user is logged in, before the parameters are checked, so it also
            // runs when the call then fails on empty input.
            StateManager.checkState();
            // Only these four values must be non-empty; avatar is not checked and goes into the
            // bundle as given, even if null.
            if (!TextUtils
                    .isEmpty(serverid) && !TextUtils
                    .isEmpty(servername) && !TextUtils
                    .isEmpty(roleid) && !TextUtils
                    .isEmpty(rolename)) {
                Intent intent = new Intent(activity, CustomerServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("serverid", serverid);
                bundle.putString("servername", servername);
                bundle.putString("roleid", roleid);
                bundle.putString("rolename", rolename);
                bundle.putString("avatar", avatar);
                // The receiving activity reads the values from a Bundle stored under the "data"
                // extra, not from top-level extras.
                intent.putExtra("data", bundle);
                activity.startActivity(intent);
                result = true;
            } else {
                // Empty input both logs and shows a toast to the player.
                LogUtil.i("参数不能为空");
                ToastUtil.showToast("参数不能为空", activity);
            }
        } else {
            // When not logged in there is only a log line and no toast, and the result is false.
            LogUtil.i("请先登录！");
        }
        return result;
    }

    /**
     * 支付接口
     *
     * @param payParams 支付参数对象
     * @param deepChannel 深度渠道号
     */
    public static void pay(Activity ctt, PayParams payParams,String deepChannel, KPPayCallBack callback) {
        // All checks and the callback are handled by PayComponent; deepChannel is passed on as
        // given.
        PayComponent.getInstance().requestPay(ctt, payParams,deepChannel, callback);
    }

    /**
     * 释放SDK相关资源
     */
    @Deprecated
    public static void release() {
        // Callbacks are reset before the components and plugins release.
        CallbackManager.getInstance().reset();
        OtherComponent.getInstance().release();
        PluginOtherDispatcher.getInstance().release();
    }

    /**
     * 安装热修复补丁
     *
     * @param context context
     */
    public static void installDroidPatch(final Context context) {
        // The patch location is read from StatusHelper under "patch_path_now".
        final String path = StatusHelper.getInstance(context).loadKey("patch_path_now");
        File file = new File(path);
        // Nothing is installed unless the stored path is non-empty and the file exists.
        if (!TextUtils.isEmpty(path) && file.exists()) {
            CLog.d("hotfix", "installDroidPath:" + context + ";;" + file);
            try {
                // Failures are only logged, so the caller gets no signal that the patch was not
                // applied.
                DroidFix.installPatch(context, file);
            } catch (Exception e) {
                Log.e("hotfix", "installDroidPatch error: " + file, e);
            }
        }
    }

    /**
     * 获取游戏id
     *
     * @return
     */
    public static String getGameId() {
        return OtherComponent.getInstance().getGameId();
    }

    /**
     * 获取横竖屏类型
     *
     * @return
     */
    public static int getScreenType() {
        return KPSuperSDKManager.getInstance().getScreenType();
    }

    /**
     * 初始化并查询网址数据
     */
    @Deprecated
    public static void getCheckUrl() {
        //查询网址初始化
        ConfigManager.loadConfig();
        // ConfigManager.loadConfig() runs first, and the task is then built around a new
        // CheckLoginUrlControl and executed.
        CheckLoginUrlControl loginUrlControl = new CheckLoginUrlControl();
        InitTask initTask = new InitTask(loginUrlControl);
        initTask.execute();
    }

    /**
     * 提供给渠道查看内部包运行状态，读取失败时返回true。
     */
    public static boolean getDebug(final Context context) {
        // Boolean.parseBoolean gives true only for "true" in any case, so "TRUE" is true while
        // "1", an empty string or null are false.
        boolean debug = false;
        try {
            String data = NetAddressUriSetting.getInstance(context).loadKey("99999");
            debug = Boolean.parseBoolean(data);
        } catch (Exception e) {
            LogUtil.e("KPSuperSDK.getDebug()获取debug状态异常" + "   " + e.getMessage());
            // A failed read counts as debug on, as the method doc says.
            debug = true;
        }
        return debug;

    }


    public static boolean getFullScreen() {
        // This getter and those below it read straight from KPSuperSDKManager, whose values come
        // from its init and initActivityContext calls.
        return KPSuperSDKManager.getInstance().getFullScreen();
    }

    public static String getKPAppId() {
        return KPSuperSDKManager.getInstance().getAppId();
    }

    public static String getKPAppKey() {
        return KPSuperSDKManager.getInstance().getAppKey();
    }

    public static String getKPAppVersion() {
        return KPSuperSDKManager.getInstance().getAppVersion();
    }

    public static String getKPGameId() {
        return KPSuperSDKManager.getInstance().getGameId();
    }

    public static String getKPSecretKey() {
        return KPSuperSDKManager.getInstance().getSecretKey();
    }

    public static String getDeepChannel() {
        return KPSuperSDKManager.getInstance().getDeepChannel();
    }

    public static String getNextChannel() {
        return KPSuperSDKManager.getInstance().getNextChannel();
    }

    /**
     * 获取是否支持切换账号
     *
     * @return
     */
    public static boolean getSwitchAccount() {
        return KPSuperSDKManager.getInstance().getSwitchAccount();
    }

    //获取游戏传过来的其他参数
    public static String getOtherParam() {
        return KPSuperSDKManager.getInstance().getOtherParam();
    }

    /**
     * 获取游戏名字
     *
     * @return
     */
    public static String getGameName() {
        return KPSuperSDKManager.getInstance().getGameName();
    }

    /**
     * 设置网址数据服务接口
     *
     * @param callback 接口
     */
    @Deprecated
    public static void setGetCheckUrlCallBack(KPGetCheckUrlCallBack callback) {
        CallbackManager.getInstance().setGetCheckUrlCallBack(callback);
    };

    /**
     * 授权
     * @param activity
     * @param kpConfigMap
     * @param callback
     */
    public static void auth(Activity activity, HashMap<String, String> kpConfigMap, KPAuthCallBack callback) {
        LogUtil.d("","superSDK auth begin");
        // The config map is passed to the manager first, before AuthComponent.auth and
        // PluginAuthDispatcher.doAuth run.
        KPSuperSDKManager.getInstance().initActivityContext(activity, kpConfigMap);
        AuthComponent.getInstance().auth(activity,callback);
        PluginAuthDispatcher.getInstance().doAuth(activity);
    }

    /**
     * 在主线程中执行任务
     * @param r
     */
    public static void runOnMainThread(Runnable r) {
        KPSuperSDKManager.getInstance().runOnMainThread(r);
    }

    /**************************************** 以下接口为插件接口 *******************************************************/

    /**
     * 分享游戏
     * @param context
     * @param kpConfigMap
     * @param observer
     */
    public static void shareGame(Context context,Map<String, Object> kpConfigMap,KPPluginTaskListener observer) {
        // Sends the task to plugins as KP_PLUGIN_SHARE (value 1), along with the config map and
        // listener.
        PluginOtherDispatcher.getInstance().dispatchTask(KPSuperConstants.KPPluginType.KP_PLUGIN_SHARE,context,kpConfigMap,observer);
    }

    /**************************************** 以上接口为插件接口 *******************************************************/

    /**************************************** 以下接口为统计接口 *******************************************************/

    /**
     * 上传用户信息
     * @param type 数据类型
     */
    public static void upLoadUserGameData(Context context, UpLoadData upLoadData, int type) {
        // If either argument is null, a toast is shown and nothing is forwarded; otherwise type
        // goes to GameInfoComponent unchanged.
        if (upLoadData == null || context == null) {
            ToastUtil.showToast(context, "收集数据不能传空", Toast.LENGTH_SHORT);
            return;
        }
        GameInfoComponent.getInstance().setUserGameRole(context, upLoadData, type);
    }

    /**************************************** 以上接口为统计接口 *******************************************************/

    ///////////////////////////////// 以下接口为app桥接 //////////////////////////////
    /**
     * app桥接 onConfigurationChanged
     * @param newConfig
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        OtherComponent.getInstance().onConfigurationChanged(newConfig);
        PluginOtherDispatcher.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * app桥接 onNewIntent
     * @param intent
     */
    public static void onNewIntent(Intent intent) {
        OtherComponent.getInstance().onNewIntent(intent);
        PluginOtherDispatcher.getInstance().onNewIntent(intent);
    }
    /**
     * app桥接 onRequestPermissionsResult
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        OtherComponent.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PluginOtherDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * app桥接 onActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        OtherComponent.getInstance().onActivityResult(requestCode, resultCode, data);
        PluginOtherDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * app桥接 onKeyDown
     * @param keyCode
     * @param event
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Plugins get the key first and their result is ignored; the return value comes only from
        // OtherComponent.
        PluginOtherDispatcher.getInstance().onKeyDown(keyCode, event);
        return OtherComponent.getInstance().onKeyDown(keyCode, event);
    }

    ///////////////////////////////// 以上接口为app桥接 //////////////////////////////
    ///////////////////////////////// 以下接口为插件app桥接 //////////////////////////////

    public static void onProxyCreate() {
        LogUtil.d("csl_app","oncreate");
        // The SDK app component runs before plugin app code, as in the other proxy calls.
        KPApp.getInstance().onProxyCreate();
        PluginAppDispatcher.getInstance().onProxyCreate();
    }

    public static void onProxyAttachBaseContext(Context base) {
        // The package name is recorded before any other initialization, so the code that follows
        // can read KPSuperConstants.PACKAGE_NAME.
        KPSuperConstants.PACKAGE_NAME = base.getPackageName();
        LogUtil.d("csl_app","onAttachBase:"+base+";app:"+base.getApplicationContext());
        // 异常捕捉类
        BaseCrashHandler.getInstance().init(base);
        KPSuperSDKManager.getInstance().init(base);
        KPApp.getInstance().onProxyAttachBaseContext(base);
        PluginAppDispatcher.getInstance().onProxyAttachBaseContext(base);
    }

    public static void onProxyConfigurationChanged(Configuration old) {
        LogUtil.d("csl_app","onConfiguration");
        // KPApp receives the configuration before plugin app code does.
        KPApp.getInstance().onProxyConfigurationChanged(old);
        PluginAppDispatcher.getInstance().onProxyConfigurationChanged(old);
    }

    ///////////////////////////////// 以上接口为插件app桥接 //////////////////////////////
}
