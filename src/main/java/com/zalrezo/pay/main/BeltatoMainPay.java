/*
 * Static entry point for a game payment SDK. A host game calls authorization first. It reads asset
 * config files, records device details, unpacks a resource package, copies the configuration into
 * static fields of PayConstants, moves saved accounts between stores and sets the private isAuth
 * flag. login, loginDefault and pay refuse to go on while that flag is false. Many public calls
 * first ask CheckUtil.checkMethValid for a per-method gate string and act only when it is "1",
 * otherwise showing a toast or printing a hint. State is shared through PayConstants,
 * CallBackRegistry and UserUtil's login result, which logoutAccount, logoutWithoutCallBack and
 * release clear again.
 */
package com.zalrezo.pay.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrezo.pay.account.AccountListAdapter;
import com.zalrezo.pay.account.dialog.ExitDialog;
import com.zalrezo.pay.account.dialog.GuideDialog;
import com.zalrezo.pay.activity.GuideActivity;
import com.zalrezo.pay.activity.PayCenterActivity;
import com.zalrezo.pay.base.CrashHandler;
import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.beltato.supersdk.callback.UpdataVersionCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.control.LogoParamController;
import com.zalrezo.pay.control.SdkParamController;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.receiver.HomeListenerReceiver;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.zalrezo.pay.storage.UserInfoManager;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.ParamUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * SDK入口类
 */
public class BeltatoMainPay {

	/**
	 * Changed only through setAuth with the tag "sdk_inner_made": authorization sets it true after
	 * its setup steps and release sets it false; login, loginDefault and pay check it before doing
	 * any work.
	 */
	private static boolean isAuth = false;

	/**
	 * 跳转支付界面
	 * 
	 * @param mContext
	 * @param pay
	 */
	private static void gotoPayActivity(Context mContext, PayOrder pay, PaySetting paySetting) {
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. The order and the
		// settings travel as extras under these two keys, which are the only link to what
		// PayCenterActivity receives.
		Intent intent = new Intent(mContext, PayCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("pay_order_key", pay);
		intent.putExtra("pay_setting_key", paySetting);
		mContext.startActivity(intent);
	}

	/**
	 * 自动登录
	 * 
	 * @param mActivity
	 */
	private static void autoLogin(Activity mActivity) {
		// Used by login and pay when they need the user to sign in; the whole login flow is
		// delegated to UserUtil.userlogin.
		UserUtil.userlogin(mActivity);
	}

	/**
	 * Stores brand, model, resolution, OS version, network type, API level, MAC address and
	 * operator under fixed KPAppSetting keys, overwriting earlier values on each authorization.
	 */
	private static void initStatDeviceData(Context context) {
		KPAppSetting.getInstance(context).saveKey("DeviceBrandName", TelephoneUtil.getDeviceBrandName());
		KPAppSetting.getInstance(context).saveKey("DeviceName", TelephoneUtil.getDeviceModel());
		KPAppSetting.getInstance(context).saveKey("Resolution", TelephoneUtil.getDisplayMetrics(context));
		KPAppSetting.getInstance(context).saveKey("OSTypeVersion", TelephoneUtil.getSystemVersion());
		KPAppSetting.getInstance(context).saveKey("MobileNetworkTypeId", TelephoneUtil.getNetType(context));
		// The integer API level is turned into a string by concatenating it with an empty string,
		// because saveKey is given strings here.
		KPAppSetting.getInstance(context).saveKey("ProductSDKVersion", TelephoneUtil.getAndroidSDKVersion() + "");
		KPAppSetting.getInstance(context).saveKey("devicemac", TelephoneUtil.getLocalMacAddress(context));
		KPAppSetting.getInstance(context).saveKey("networkoperator", TelephoneUtil.getNetworkOperators(context));
	}

	/**
	 * Points ReflectResource at a package file in the app's files directory, then makes sure that
	 * file matches the asset copy. If the file is missing, it is copied from assets. If it exists,
	 * its MD5 is compared with the resmd5 entry of the asset KPRES.ini, and the file is replaced
	 * only when the two differ.
	 */
	public static void initResourceApk(Context context) throws FileNotFoundException {
		String kpresPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + PayConstants.KP_RES_URI;
		ReflectResource.setKpResDexpath(kpresPath);
		ReflectResource.setKpResPackageName(PayConstants.KP_RES_PACKAGE_NAME);
		ReflectResource.setSourceDebug(false);

		File resDexFile = new File(kpresPath);
		if (resDexFile.exists()) {
			String nowmd5 = MD5Util.getMd5ByFile(resDexFile);
			try {
				Properties properties = new Properties();
				InputStream in = context.getResources().getAssets().open("KPRES.ini");
				try {
					properties.load(in);
				} finally {
					in.close();
				}
				// Properties.get returns null for an absent key, so a KPRES.ini without resmd5
				// throws here. The empty catch below then leaves the existing file in place
				// without re-copying it.
				String res_md5 = properties.get("resmd5").toString();
				LogUtil.d("csl_res","资源md5读取结果:"+res_md5+"; nowmd5:"+nowmd5);
				// For example, if KPRES.ini records hash X and the file on disk hashes to Y, the
				// file is deleted and copied again from the KP_RES_NAME asset; if both are X,
				// nothing is touched.
				if (!nowmd5.equals(res_md5)) {
					resDexFile.delete();
					FileUtil.assetFile2sd(context, PayConstants.KP_RES_NAME, kpresPath);
				}
			}catch (Exception e){
			}
		} else {
			FileUtil.assetFile2sd(context, PayConstants.KP_RES_NAME, kpresPath);
		}

	}

	/**
	 * 将原有的登录信息copy到sd卡
	 * 
	 * @param mContext
	 */
	private static void UserDataCopyToSDcard(Context mContext) {
		// Moves accounts from two older preference stores into AccountListAdapter.AccountHolder.
		// In each store, ACCOUNT_KEY holds an '&'-separated list of accounts, each account's
		// password is stored under the account string itself, and LAST_ACCOUNT_KEY names the most
		// recent one.
		SharedPreferences preferences_tel = mContext.getSharedPreferences("kaopusdk_sp_tel", Context.MODE_PRIVATE);
		String accountStr = preferences_tel.getString(PayConstants.ACCOUNT_KEY, "");
		String last_tel_account = preferences_tel.getString(PayConstants.LAST_ACCOUNT_KEY, "");

		SharedPreferences preferences_name = mContext.getSharedPreferences("kaopusdk_sp", Context.MODE_PRIVATE);
		String accountStr_name = preferences_name.getString(PayConstants.ACCOUNT_KEY, "");
		String last_name_account = preferences_name.getString(PayConstants.LAST_ACCOUNT_KEY, "");

		boolean IS_COPY = preferences_tel.getBoolean(PayConstants.ACCOUNT_RESET_KEY, false);

		// Returns early when both lists are empty or the copy already ran. The done flag is not
		// written in the empty case, so a later authorization still migrates accounts that appear
		// afterwards.
		if ((TextUtils.isEmpty(accountStr_name) && TextUtils.isEmpty(accountStr)) || IS_COPY) {
			return;
		}
		if (!TextUtils.isEmpty(accountStr)) {
			// For example, "alice&13800" gives two entries, and isLast is true only for the one
			// equal to last_tel_account.
			String[] accountArr = accountStr.split("&");
			for (String account : accountArr) {
				String password = preferences_tel.getString(account, "");
				boolean isLast = account.equals(last_tel_account);
				AccountListAdapter.AccountHolder.saveAccount("login_from_tel", account, password, isLast);
			}
		}
		if (!TextUtils.isEmpty(accountStr_name)) {
			String[] accountArr = accountStr_name.split("&");
			for (String account : accountArr) {
				String password = preferences_name.getString(account, "");
				boolean isLast = account.equals(last_name_account);
				AccountListAdapter.AccountHolder.saveAccount("login_from_name", account, password, isLast);
			}
		}
		// The flag is written, synchronously through commit, only after both loops finish, so an
		// exception in between makes the next authorization repeat the copy.
		preferences_tel.edit().putBoolean(PayConstants.ACCOUNT_RESET_KEY, true).commit();
	}

	
	
	/**
	 * 将SD卡中的copy到手机
	 * @param context
	 */
	private static void UserDataCopyFromSDcard(Context context){
		// The reverse direction, also run once, guarded by copy_account_status in KPAppSetting.
		// Every shared account whose last-login package list contains this app's package name goes
		// into LoginAccountCache as a phone or name account with an empty password.
		boolean status=KPAppSetting.getInstance(context).loadBooleanKey("copy_account_status", false);
		if(!status){
			ArrayList<LoginResult> items=AccountListAdapter.AccountHolder.loadAccounts();
			// With no shared accounts, it returns before setting copy_account_status, so the check
			// runs again on the next authorization.
			if(items==null||items.size()==0)
				return;
			for(LoginResult item:items){
				if(item.getLastLoginPackageArr().indexOf(context.getPackageName())!=-1){
					if(item.isTelLogin()){
						LoginAccountCache.saveAccount(context, "login_from_tel", item.getAccount(), "");
					}else{
						LoginAccountCache.saveAccount(context, "login_from_name", item.getAccount(), "");
					}
				}
			}
			KPAppSetting.getInstance(context).saveBooleanKey("copy_account_status", true);
		}
	}
			
	/**
	 * 初始化ImageLoader
	 * @param mContext
	 */
	private static void iniImageLoader(Context mContext) {
		
		// Uses the library's default configuration for this context; L.disableLogging then turns
		// off the image loader's own log output.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mContext);
		ImageLoader.getInstance().init(config);
		L.disableLogging();
	}

	/**
	 * 清理原有的登录用户信息
	 * @param mContext
	 */
	private static void clearUserInfo(Context mContext) {
		new UserInfoManager(mContext).keepOnlyLastUser();
	}

	/**
	 * 检测用户是否已登录
	 */
	public static boolean isLogin() {
		// Returns true only when the gate answers "1" and UserUtil holds a login result; a closed
		// gate gives false plus a console hint to use the outer SDK's isLogin.
		boolean isLogin = false;
		String kpsuper_islogin = CheckUtil.checkMethValid("kpsuper_isLogin");
		if (!TextUtils.isEmpty(kpsuper_islogin) && kpsuper_islogin.equals("1")) {
			LoginResult loginResult = UserUtil.getLoginResult();
			if (loginResult != null) {
				isLogin = true;
			} else {
				isLogin = false;
			}
		} else {
			System.out.println("请调用KPSuperSDK的isLogin接口");
		}
		return isLogin;
	}
	
	public static boolean isLogged(Context context) {
		// Unlike isLogin, this asks LoginAccountCache directly and skips the method gate.
		return LoginAccountCache.isLogged(context);
	}

	/**
	 * 检测授权状态
	 * 
	 * @return
	 */
	public static boolean getAuthStatus() {
		// True only between a successful authorization and a release, or after an explicit setAuth
		// with the internal tag.
		return isAuth;
	}

	/**
	 * 获取当前用户UCUID
	 */
	public static String getUcid() {
		// Reads the login result twice; null means no user is signed in.
		return UserUtil.getLoginResult() == null ? null
				: UserUtil.getLoginResult().getUcuid();

	}
	
	/**
	 * Prepares the resource package, then copies is_guide_key from the older "login_from_tel"
	 * preferences into KPAppSetting when KPAppSetting does not have it yet. On MIUI it shows
	 * GuideDialog unless the guide was already marked done. Mode 0 is MODE_PRIVATE.
	 */
	public static void startGuideForDialog(Context mContext) {
		LogUtil.d("startGuide","启动miui设置页面");
		PayConstants.PackageName = mContext.getPackageName();
		try {
			BeltatoMainPay.initResourceApk(mContext);
			boolean is_guide = KPAppSetting.getInstance(mContext)
					.loadBooleanKey("is_guide_key", false);
			if (!is_guide) {
				SharedPreferences tel_sp = mContext.getSharedPreferences(
						"login_from_tel", 0);
				KPAppSetting.getInstance(mContext).saveBooleanKey(
						"is_guide_key",
						tel_sp.getBoolean("is_guide_key", false));
			}

		} catch (FileNotFoundException e) {
		}
		// The http.agent system property holds the platform's default user-agent string; its
		// content is the only test used here to detect MIUI.
		String agent = System.getProperty("http.agent");
		if (agent.contains("MIUI")
				&& !KPAppSetting.getInstance(mContext).loadBooleanKey(
						"is_guide_key", false)) {
			// GuideDialog is shown through the Activity's FragmentManager, so a non-Activity
			// context gets no guide at all from this method.
			if (mContext instanceof Activity) {
				new GuideDialog(mContext).show(((Activity) mContext)
						.getFragmentManager(), "");
			}
		}
	}

	/**
	 * 启动miui设置页面
	 * @param mContext
	 */
	@Deprecated
	public static void startGuide(Context mContext) {
		// Same migration of is_guide_key as startGuideForDialog, but it opens GuideActivity with
		// FLAG_ACTIVITY_NEW_TASK, so any Context works.
		PayConstants.PackageName = mContext.getPackageName();
		try {
		BeltatoMainPay.initResourceApk(mContext);
		boolean is_guide = KPAppSetting.getInstance(mContext).loadBooleanKey("is_guide_key", false);
		if (!is_guide) {
			SharedPreferences tel_sp = mContext.getSharedPreferences("login_from_tel", Context.MODE_PRIVATE);
			KPAppSetting.getInstance(mContext).saveBooleanKey("is_guide_key",
					tel_sp.getBoolean("is_guide_key", false));
		}
		
		} catch (FileNotFoundException e) {
		}
		String agent = System.getProperty("http.agent");
		if (agent.contains("MIUI")
				&& !KPAppSetting.getInstance(mContext).loadBooleanKey(
						"is_guide_key", false)) {
			Intent intent = new Intent(mContext, GuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
	

	/**
	 * 授权
	 * @param mContext
	 * @param sdkConfigInfo
	 * @param callBack
	 */
	public static void authorization(final Context mContext, SDKConfigInfo sdkConfigInfo,AuthCallBack callBack) {
		try {
			//授权的时候初始化首次登陆的时间
			UserStatsParams.getUserStatsParams(mContext).saveFirstRun(mContext);
			// A gate value other than "1" skips all setup and leaves isAuth false, so the later
			// login and pay calls will refuse.
			String kpsuper_auth = CheckUtil.checkMethValid("kpsuper_auth");
			if (!TextUtils.isEmpty(kpsuper_auth) && kpsuper_auth.equals("1")) {
				// Order matters here. The config decides NET_DEVICE_TYPE, and saveBeltatoSDKParam
				// fills PayConstants before the account copies and the param request use them. Any
				// exception in this block is logged and swallowed.
				initBeltatoConfig(mContext);
				initStatDeviceData(mContext);
				initResourceApk(mContext);
				saveBeltatoSDKParam(mContext, sdkConfigInfo);
				UserDataCopyToSDcard(mContext);
				UserDataCopyFromSDcard(mContext);
				iniImageLoader(mContext);
				createFlagFile(mContext);
				KPAppSetting.getInstance(mContext).saveBooleanKey("uc_adert_status", true);
				CallBackRegistry.getInstance().setAuthCallBack(callBack);
				// isAuth is set before onAuthSuccess runs, so code in the callback that calls
				// login or getAuthStatus already sees the SDK as authorized.
				setAuth(true, "sdk_inner_made");
				CallBackRegistry.getInstance().getAuthCallBack().onAuthSuccess();

				// The server parameter request starts only after the host has been told
				// authorization succeeded.
				new SdkParamController(mContext).requestParams();
				// The receiver listens for CLOSE_SYSTEM_DIALOGS, which is broadcast when system
				// dialogs close, such as on the home key. It is registered on the application
				// context so it outlives the calling screen, and registration is skipped when
				// getHomeListenerReceiver already returns one.
				if(HomeListenerReceiver.getHomeListenerReceiver()==null){
					HomeListenerReceiver receiver = HomeListenerReceiver.getInstance();
					Context context=mContext.getApplicationContext();
					IntentFilter intentFilter=new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
					context.registerReceiver(receiver, intentFilter);
				}
			} else {
				ToastUtil.showToast("用户操作失误！", mContext);
			}
		} catch (Exception e) {
			// Calls made by reflection wrap the real error in InvocationTargetException, so the
			// target's message is logged instead of the wrapper's.
			if (e instanceof InvocationTargetException) {
				Throwable targetException = ((InvocationTargetException) e)
						.getTargetException();
				LogUtil.out("反射异常： "
						+ (targetException != null ? targetException.getMessage()
								: null));
			} else {
				LogUtil.out("非反射异常： " + e.getMessage());
			}
		}

	}


	/**
	 * Creates an empty otherpay.log marker in the app's data directory if it is absent; an
	 * existing file is left unchanged.
	 */
	private static void createFlagFile(Context mContext) {
		try {
			String path = "/data/data/" + mContext.getPackageName()
					+ File.separator + "otherpay.log";
			File file = new File(path);
			if (!file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				fos.close();
			}
		} catch (FileNotFoundException e) {
			LogUtil.e(e.getMessage());
		} catch (IOException e) {
			LogUtil.e(e.getMessage());
		}
	}


	
	/**
	 * 保存SDK配置参数
	 * @param mContext
	 * @param info
	 */
	private static void saveBeltatoSDKParam(final Context mContext, SDKConfigInfo info){
		// Copies SDKConfigInfo into static PayConstants fields, which later requests read. If
		// ParamUtil.checkAuthParams rejects the values, only a toast from the resource package
		// appears and PayConstants keeps its previous contents.
		String channelKey = info.getChannelKey();
		int screenType = info.getScreenType();
		boolean isFullScreen = info.isFullScreen();
		String gameName = info.getGameName();
		String param = info.getParam();
		String gameId = info.getGameId();
		String appKey = info.getAppKey();
		String privateKey=info.getSecretKey();
		String appVersion=info.getAppVersion();
		String appId=info.getAppId();
        boolean switchAccount=info.isSwitchAccount();
		// An empty channel key defaults to "beltato".
		if (TextUtils.isEmpty(channelKey)) {
			channelKey = "beltato";
		}
		if (!ParamUtil.checkAuthParams(mContext, screenType, appKey, privateKey,
				gameName, param,null)) {
			String beltato_pay_param_check = ReflectResource.getInstance(mContext).getString("beltato_pay_auth_param");
			ToastUtil.showToast(beltato_pay_param_check, mContext);
		} else {
			PayConstants.PackageName = mContext.getPackageName();
			// A device that reports no IMEI is stored as "NoImei", so later code that concatenates
			// or sends this field never gets null.
			PayConstants.IMEI = TelephoneUtil.getIMEI(mContext);
			if(PayConstants.IMEI == null){
				PayConstants.IMEI = "NoImei";
			}
			PayConstants.TAG = appKey;
			PayConstants.FULL_SCREEN = isFullScreen;
			PayConstants.TAG_ID = privateKey;
			PayConstants.APP_VERSION=appVersion;
			PayConstants.APPID=appId;
			// A null or empty param becomes "", so PayConstants.PARAM is never null after a
			// successful check.
			if(TextUtils.isEmpty(param)){
				param="";
			}
			PayConstants.PARAM = param;
			PayConstants.CURRENT_SCREEN_TYPE = screenType;
			PayConstants.CHANNEL_KEY = channelKey;
			PayConstants.GAME_ID = gameId;
			PayConstants.GAME_NAME = gameName;
			PayConstants.SWITCH_ACCOUNT=switchAccount;
			try {
				Properties properties = new Properties();
				// Reads three flags from the asset KPFLB.ini. Boolean.parseBoolean is true only
				// for "true", ignoring case. A missing key throws at its own line, so flags
				// assigned before it keep their new values and the rest keep their old ones.
				InputStream in = mContext.getResources().getAssets().open("KPFLB.ini");
				try {
					properties.load(in);
				} finally {
					in.close();
				}
				PayConstants.KP_FLB_LOGIN_CANCEL = Boolean.parseBoolean(properties.get("LoginDialogCancleEnable").toString());
				PayConstants.KP_TIANTIAN_LAUNCHER = Boolean.parseBoolean(properties.get("TianTianLauncher").toString());
				PayConstants.KP_TT_SCREEN_AUTO = Boolean.parseBoolean(properties.get("ScreenOrientationAuto").toString());
				CLog.d("homepage_screen","cancel:"+PayConstants.KP_FLB_LOGIN_CANCEL+";;;auto:"+PayConstants.KP_TT_SCREEN_AUTO);
			}catch (Exception e){
				LogUtil.e(e.getMessage());
			}
		}
	}


	/**
	 * 初始化配置文件信息
	 * @param mContext
	 */
	private static void initBeltatoConfig(Context mContext) {
		// 初始化其他配置
		try {
			// Reads login_mixture from KP_CONFIG.ini. If the file or key is missing, the error is
			// logged and KP_MIXTURE keeps whatever value it already had.
			Properties properties = new Properties();
			InputStream in = mContext.getResources().getAssets().open("KP_CONFIG.ini");
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			PayConstants.KP_MIXTURE = Boolean.parseBoolean(properties.get("login_mixture").toString());
		}catch (Exception e){
			LogUtil.e(e.getMessage());
		}

		// NET_DEVICE_TYPE is assigned even when reading the config failed: "hhios" in mixture
		// mode, "android" otherwise.
		if (PayConstants.KP_MIXTURE) {
			PayConstants.NET_DEVICE_TYPE = "hhios";
		} else {
			PayConstants.NET_DEVICE_TYPE = "android";
		}
	}

	/**
	 * 初始化crachhandler 记录错误报告
	 * @param context
	 */
	public static void initCrashHandler(Context context) {
		// Hands the context to the CrashHandler singleton, which records error reports.
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
	}

	/**
	 * 检查应用版本信息
	 * @param context
	 * @param sdkConfigInfo
	 */
	public static void updateVersion(Context context, SDKConfigInfo sdkConfigInfo,UpdataVersionCallBack callBack){
		// Runs outside the try below, so an exception from storing the parameters reaches the
		// caller. Only resource setup and the update check have their errors logged.
		saveBeltatoSDKParam(context, sdkConfigInfo);
		try{
			initResourceApk(context);
			// The callback is registered before checkUpdate starts, so whatever result that check
			// reports can be delivered to the host.
			CallBackRegistry.getInstance().setUpdataVersionCallBack(callBack);
			AccountManager.getInstance().checkUpdate(context);
		}catch (Exception e){
			LogUtil.out("KPSuperSDK 调用升级接口出错   "+e.getMessage());
		}
	}

	/**
	 * 传入自定义界面的登录接口
	 * @param activity
	 * @param callBack
	 * @param registbackBack
	 */
	public static void login(final Activity activity, LoginCallBack callBack,
			RegisterCallBack registbackBack) {
		try {
			CLog.d("autologin","login方法");
			// Called before PayConstants.IS_AUTO_LOGIN is read below; its return value is not used
			// here.
			UserUtil.getAutoLoginStatus(activity);
			// The external auto-login branch runs before any gate or isAuth check. It is taken
			// only when GoodyBagLauncher supplies a result whose password decodes to a non-empty
			// string, and it signs in with the account name or the phone number depending on
			// isTelLogin.
			if (GoodyBagLauncher.isExternalAutoLogin(activity)) {
				CLog.d("autologin","判断允许外部登录");
				LoginResult loginResult = GoodyBagLauncher.getAutoLoginResult();
				if (loginResult != null) {
					String password = DesUtil.decode(loginResult.getPassword());
					if (!TextUtils.isEmpty(password)) {
						// 判断登录方式
						CallBackRegistry.getInstance().setLoginCallBack(callBack);
						CallBackRegistry.getInstance().setRegisterCallBack(registbackBack);
						if (!loginResult.isTelLogin()) {
							AccountManager.getInstance().requestDataAlt(activity, loginResult.getAccount(), password);
						} else {
							AccountManager.getInstance().requestDataAlt(activity, loginResult.getTele(), password);
						}
						return;
					}
				}
			}
			CLog.d("autologin","普通登录");
			// login and loginDefault can call each other: with IS_AUTO_LOGIN true, login hands off
			// to loginDefault, which stays in its saved-account branch; with it false,
			// loginDefault calls login, which takes the gated path here.
			if(PayConstants.IS_AUTO_LOGIN) {
				loginDefault(activity, callBack, registbackBack);
			}else {
				String kpsuper_login = CheckUtil.checkMethValid("kpsuper_login");
				if (!TextUtils.isEmpty(kpsuper_login) && kpsuper_login.equals("1")) {
					if (!isAuth) {
						ToastUtil.showToast("网络异常，请重启应用！(auth)", activity);
						return;
					}
					// Callbacks are stored only after checkLoginParams accepts them, so a rejected
					// call leaves earlier callbacks registered.
					boolean isParamSuccess = ParamUtil.checkLoginParams(activity, callBack, registbackBack);
					if (isParamSuccess) {
						CallBackRegistry.getInstance().setLoginCallBack(callBack);
						CallBackRegistry.getInstance().setRegisterCallBack(registbackBack);
						autoLogin(activity);
					}
				} else {
					ToastUtil.showToast("用户操作失误！", activity);
				}
			}
		}catch (Exception e){

		}
	}

	/**
	 *
	 * @param activity
	 * @param callBack
	 * @param registbackBack
	 */
	public static void loginDefault(final Activity activity, LoginCallBack callBack,
							 RegisterCallBack registbackBack){
		// Order of checks: the method gate, then isAuth, then the login parameters. After that it
		// tries external auto-login, then the last saved account, and falls back to the phone
		// login screen.
		try {
			CLog.d("autologin","loginDefault方法");
			String kpsuper_login = CheckUtil.checkMethValid("kpsuper_login");
			if (!TextUtils.isEmpty(kpsuper_login) && kpsuper_login.equals("1")) {
				if (!isAuth) {
					ToastUtil.showToast("网络异常，请重启应用！(auth)", activity);
					return;
				}
				boolean isParamSuccess = ParamUtil.checkLoginParams(activity, callBack, registbackBack);
				if (isParamSuccess) {
					CallBackRegistry.getInstance().setLoginCallBack(callBack);
					CallBackRegistry.getInstance().setRegisterCallBack(registbackBack);
					if (GoodyBagLauncher.isExternalAutoLogin(activity)) {
						CLog.d("autologin","判断允许外部登录");
						LoginResult loginResult = GoodyBagLauncher.getAutoLoginResult();
						if (loginResult != null) {
							String password = DesUtil.decode(loginResult.getPassword());
							if (!TextUtils.isEmpty(password)) {
								// 判断登录方式
								if (!loginResult.isTelLogin()) {
									AccountManager.getInstance().requestDataAlt(activity, loginResult.getAccount(), password);
								} else {
									AccountManager.getInstance().requestDataAlt(activity, loginResult.getTele(), password);
								}
								return;
							}
						}
					}
					CLog.d("autologin","普通登录");
					if(!PayConstants.IS_AUTO_LOGIN){
						login(activity,callBack,registbackBack);
					}else {
						String lasttel = LoginAccountCache.getLastTelAccount(activity);
						String lastname = LoginAccountCache.getLastAccount(activity);
						// With no saved name account and no saved phone account, the user goes
						// straight to phone login.
						if (TextUtils.isEmpty(lastname) && TextUtils.isEmpty(lasttel)) {
							UserUtil.userloginByTel(activity);
						} else {
							// isLastLoginTel picks which store the password comes from. A stored
							// password that decodes to empty also falls back to phone login rather
							// than sending an empty password.
							if (!LoginAccountCache.isLastLoginTel(activity)) {
								String lastPassword = LoginAccountCache.getPassword(lastname, activity);
								String password = DesUtil.decode(lastPassword);
								if (TextUtils.isEmpty(password)) {
									UserUtil.userloginByTel(activity);
								} else {
									AccountManager.getInstance().requestDataAlt(activity, lastname, password);
								}
							} else {
								String lastPassword = LoginAccountCache.getTelPassword(lasttel, activity);
								String password = DesUtil.decode(lastPassword);
								if (TextUtils.isEmpty(password)) {
									UserUtil.userloginByTel(activity);
								} else {
									AccountManager.getInstance().requestDataAlt(activity, lasttel, password);
								}
							}
						}
					}
				}
			} else {
				ToastUtil.showToast("用户操作失误！", activity);
			}
		}catch (Exception e){
			// Any exception is logged, unwrapping reflective errors, and the user is still sent to
			// phone login so the flow does not end silently.
			Throwable targetException = e instanceof InvocationTargetException
					? ((InvocationTargetException) e).getTargetException() : null;
			if(targetException !=null){
				LogUtil.out("默认登录出现异常:"+targetException.getMessage());
			}else {
				LogUtil.out("默认登录出现异常:"+e.getMessage());
			}
			UserUtil.userloginByTel(activity);
		}

	}

	
	/**
	 * 支付
	 * @param activity
	 * @param pay
	 * @param payCallBack
	 */
	public static void pay(final Activity activity, PayOrder pay,
			PaySetting payParam, PayCallBack payCallBack) {

		// For some launchers, a logo parameter refresh is scheduled on the main thread 180000 ms
		// (three minutes) later. This happens before the gate and isAuth checks, so it is
		// scheduled even when the payment is rejected.
		if (TelephoneUtil.isTianTianOrBeltaTo(activity)){
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					new LogoParamController(activity.getApplicationContext()).requestLogoParams(true);
				}
			},180000);
		}

		String kpsuper_pay = CheckUtil.checkMethValid("kpsuper_pay");
		if (!TextUtils.isEmpty(kpsuper_pay) && kpsuper_pay.equals("1")) {
			if (!isAuth) {
				ToastUtil.showToast("网络异常，请重启应用！(auth)", activity);
				return;
			}
			// Invalid order data stops here with a toast from the resource package, before any
			// callback is stored.
			boolean isParamSuccess = ParamUtil.checkPayParams(activity, pay, payParam, payCallBack);
			if (!isParamSuccess) {
				String beltato_pay_param_check = ReflectResource
						.getInstance(activity).getString("beltato_pay_param_check");
				ToastUtil.showToast(beltato_pay_param_check, activity);
				return;
			}
			// The pay callback is stored before either branch, so it is in place whether the pay
			// screen opens now or the user is first sent to log in.
			CallBackRegistry.getInstance().setPayCallBack(payCallBack);
			if (UserUtil.getLoginResult() != null) {
				gotoPayActivity(activity, pay, payParam);
			} else {
				// Without a login result, the user is sent to log in and this call returns without
				// opening the pay screen.
				autoLogin(activity);
			}
		} else {
			ToastUtil.showToast("用户操作失误！", activity);
			return;
		}
	}

	/**
	 * 切换账号清除缓存数据
	 */
	public static void logoutAccount(Context mContext){
		// The logout event and the LOGIN_ACCOUNT flag are written before the gate check, so they
		// change even when the gate refuses the logout.
		UserStatsParams.getUserStatsParams(mContext).saveReyunAct(UserStatsParams.ReyunUserAct.EVENT_LOGOUT);
		KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, false);
		String kpsuper_logoutAccount = CheckUtil
				.checkMethValid("kpsuper_logoutAccount");
		if (!TextUtils.isEmpty(kpsuper_logoutAccount)
				&& kpsuper_logoutAccount.equals("1")) {
			// Teardown order: remove floating views, notify the registered logout listener if any,
			// finish the tracked activities, then clear the login result.
			FloatWindowManager.getInstance().removeAllViews();
			if (CallBackRegistry.getInstance().getLogoutCallBack() != null){
				CallBackRegistry.getInstance().getLogoutCallBack().onLogout();
			}
			ActivityStackManager.getInstance().finishAll();
			UserUtil.setLoginResult(null);
		}else {
			ToastUtil.showToast("用户操作失误！", mContext);
		}
	}

	/**
	 * 不带回调的切换账号
	 * @param context
     */
	public static void logoutWithoutCallBack(Context context){
		// Same steps as logoutAccount except the logout listener is not called.
		UserStatsParams.getUserStatsParams(context).saveReyunAct(UserStatsParams.ReyunUserAct.EVENT_LOGOUT);
		KPAppSetting.getInstance(context).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, false);
		String kpsuper_logoutAccount = CheckUtil
				.checkMethValid("kpsuper_logoutAccount");
		if (!TextUtils.isEmpty(kpsuper_logoutAccount)
				&& kpsuper_logoutAccount.equals("1")) {
			FloatWindowManager.getInstance().removeAllViews();
			ActivityStackManager.getInstance().finishAll();
			UserUtil.setLoginResult(null);
		}else {
			ToastUtil.showToast("用户操作失误！", context);
		}
	}
	/**
	 * 注册切换账号回调
	 * 
	 * @param kpLogoutCallBack
	 */
	public static void registerLogoutCallBack(LogoutCallBack kpLogoutCallBack) {
		// Only a gate value of "1" stores the listener; otherwise the previous listener stays and
		// a hint is printed.
		String kpsuper_registerLogoutCallBack = CheckUtil
				.checkMethValid("kpsuper_registerLogoutCallBack");
		if (!TextUtils.isEmpty(kpsuper_registerLogoutCallBack)
				&& kpsuper_registerLogoutCallBack.equals("1")) {
			CallBackRegistry.getInstance().setLogoutCallBack(kpLogoutCallBack);
		} else {
			System.out.println("请调用KPSuperSDK的registerLogoutCallBack接口");
		}
	}

	/**
	 * 设置授权状态
	 * 
	 * @param b
	 * @param tag
	 */
	public static void setAuth(boolean b, String tag) {
		// Only the internal tag changes the flag; any other tag is ignored, and a null tag throws
		// NullPointerException.
		if (tag.equals("sdk_inner_made")) {
			BeltatoMainPay.isAuth=b;
		}
	}

	public static void release() {
		// The tracker is shut down before the gate check, so it stops even if the rest of the
		// release is refused.
		com.reyun.sdk.TrackingIO.exitSdk();
		String kpsuper_release = CheckUtil.checkMethValid("kpsuper_release");
		if (!TextUtils.isEmpty(kpsuper_release)
				&& kpsuper_release.equals("1")) {
			// Clears authorization first, then floating views, login result, dialogs and
			// callbacks, and finally finishes activities; after this, login and pay refuse until
			// authorization runs again.
			BeltatoMainPay.setAuth(false, "sdk_inner_made");
			FloatWindowManager.getInstance().removeAllViews();
			UserUtil.setLoginResult(null);
			DialogManager.getInstance().closeAllDialog();
			CallBackRegistry.getInstance().reset();
			ActivityStackManager.getInstance().finishAll();
		} else {
			System.out.println("请调用KPSuperSDK的release接口");
		}
	}

	/**
	 * RPG、网游类游戏可选接口
	 * @param mContext
	 * @param roleName 角色名称
	 * @param serverName 服务器名称
	 */
	public static void setUserGameRole(Context mContext,
			String roleName, String serverName, String roleId, int roleLevel) {
		
		String kpsuper_setUserGameRole = CheckUtil
				.checkMethValid("kpsuper_setUserGameRole");
		if (!TextUtils.isEmpty(kpsuper_setUserGameRole)
				&& kpsuper_setUserGameRole.equals("1")) {
			// Forwards role name, server, role id and level to AccountManager only when the gate
			// allows it.
			AccountManager.getInstance().submitRoleInfo(mContext, roleName, serverName, roleId, roleLevel);
		}else {
			ToastUtil.showToast("用户操作失误！", mContext);
		}
	}
	
	
	/**
	 * 隐藏浮标
	 * requirePermission 是否需要校验参数
	 */
	public static void closeSdkFloatWindow(Context context,String requirePermission) {
		// The internal tag skips the gate. For example, "sdk_inner_made" always hides the window,
		// while null or any other value hides it only if the gate returns "1".
		boolean flag=true;
		if(TextUtils.isEmpty(requirePermission)||!requirePermission.equals("sdk_inner_made")){
			String result=CheckUtil.checkMethValid("kpsuper_closeFloatView");
			if(TextUtils.isEmpty(result)||!result.equals("1")){
				flag=false;
			}
		}
		if(flag){
			FloatWindowManager.getInstance().removeAllViews();
			PayConstants.ISACTIVE = false;
		}else{
			ToastUtil.showToast("用户操作失误！", context);
		}
	}

	/**
	 * 显示浮标
	 * @param context
	 * @param s
     */
	public static void showSdkFloatWindow(Context context, String s) {
		if(!TextUtils.isEmpty(s)){
			s.equals("sdk_inner_made");
		}

		// The window is not shown while the after-landing dialog is up, but ISACTIVE is still set
		// true, so the window counts as active either way.
		if (!DialogManager.getInstance().isAfterLandingShow()){
			FloatWindowManager.getInstance().show(context);
		}
		PayConstants.ISACTIVE = true;

	}
	
	/**
	 * 隐藏浮标
	 */
	public static void closeSdkFloatWindowDontJuage() {
		// Hides the floating window without any gate check and marks it inactive.
		FloatWindowManager.getInstance().removeAllViews();
		PayConstants.ISACTIVE = false;
	}
	
	

	/**
	 *  显示账号中心界面
	 */
	public static void showAccountCenterView(Context context,int type) {
		// Without a login result only a toast is shown; the type value is passed straight to
		// DialogManager.
		if (UserUtil.getLoginResult() == null) {
			ToastUtil.showToast("请先登录", context);
		} else {
			DialogManager.getInstance().showAccountCenterDialog(context,type);
		}
	}
	
	/**
	 * 退出游戏
	 * @param activity
	 */
	public static void exit(Activity activity,ExitCallBack exitCallBack){
		// The exit confirmation and the host's ExitCallBack are handled entirely by ExitDialog.
		ExitDialog.show(activity,exitCallBack);
	}

	public static void onConfigurationChanged(Configuration newConfig){
		CLog.d("screen_auto","收到屏幕切换信息:");
		// Acts only when KPFLB.ini enabled ScreenOrientationAuto. Landscape maps to SCREEN_LAND
		// and every other orientation to SCREEN_PORT, and the after-landing dialog is closed after
		// the change.
		if (PayConstants.KP_TT_SCREEN_AUTO) {
			PayConstants.CURRENT_SCREEN_TYPE = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenType.SCREEN_LAND
					: ScreenType.SCREEN_PORT);
			DialogManager.getInstance().closeAfterLanding();
		}
	}

	public static void onCreate(Activity activity){
		if (PayConstants.KP_TT_SCREEN_AUTO) {
			// Same mapping as onConfigurationChanged, but from the activity's current
			// configuration, so the screen type is right before any rotation happens.
			PayConstants.CURRENT_SCREEN_TYPE = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenType.SCREEN_LAND
					: ScreenType.SCREEN_PORT);
			DialogManager.getInstance().closeAfterLanding();
		}
	}

	public static void setLoginCloseBtnEnable(boolean flag){
		// Stored in PayConstants for the login screens to read.
		PayConstants.KP_TT_LOGIN_CLOSE_BTN = flag;
	}

	public static void onApplicationCreate(Context context){
		try{
			PackageManager pm=context.getPackageManager();
			ApplicationInfo info=pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Both meta-data values must be non-empty to start the tracker. A missing metaData
			// bundle throws, and the catch logs the same message as missing keys.
			String reyun_keys=info.metaData.getString("beltato_reyun_key", "");
			String channels=info.metaData.getString("beltato_reyun_channel","");
			if(!TextUtils.isEmpty(reyun_keys)&&!TextUtils.isEmpty(channels)){
				CLog.d("reyun","热云:"+reyun_keys+";channel:"+channels);
				com.reyun.sdk.TrackingIO.initWithKeyAndChannelId(context,reyun_keys,channels);
			}else{
				LogUtil.out("未找到热云track相关配置");
			}
		}catch (Exception e){
			LogUtil.out("未找到热云track相关配置");
		}


	}

	public static boolean getNowTypeIsAndroid(){
		// initBeltatoConfig assigns the literal "hhios" when login_mixture is true, so after that
		// call this returns false in mixture mode and true otherwise.
		return PayConstants.NET_DEVICE_TYPE!="hhios";
	}

	/**
	 * Throws NullPointerException when nobody is logged in. Returns 0 for an empty or short ID
	 * string, an unparsable birthday or a birthday after the reference time. The reference time is
	 * the login result's timestamp in seconds times 1000, not the device clock.
	 */
	public static int getUserAge() throws NullPointerException{
		if(UserUtil.getLoginResult() == null){
			throw new NullPointerException("当前未登录, 不存在用户信息");
		}
		if(TextUtils.isEmpty(UserUtil.getLoginResult().getIdcard())) {
			return 0;
		}
		String idcardInfo = UserUtil.getLoginResult().getIdcard();
		CLog.d("idcard",""+idcardInfo);
		int age = 0;
		if(idcardInfo!=null&&idcardInfo.length()>=14){
			// Takes the eight characters after the first six as yyyyMMdd, so any value with at
			// least 14 characters is read this way.
			String birthday = idcardInfo.substring(6, 14);
			CLog.d("idcard",""+birthday);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			try{
				Date date = simpleDateFormat.parse(birthday);
				Calendar ab = Calendar.getInstance();
				Calendar now = Calendar.getInstance();
				now.setTime(new Date(Long.parseLong(UserUtil.getLoginResult().getTimestamp()) * 1000));
				ab.setTime(date);//生日
				if(ab.after(now)){
					age = 0;
				}else{
					// Full-years rule: subtract birth year from reference year, then take one off
					// if the day of year has not been reached. For example, 24 years apart with
					// reference day 61 and birth day 167 gives 23.
					age = now.get(Calendar.YEAR) - ab.get(Calendar.YEAR);
					int nowDay = now.get(Calendar.DAY_OF_YEAR);
					int abDay = ab.get(Calendar.DAY_OF_YEAR);
					CLog.d("idcard","nowDayOfYear:"+nowDay+" bornDayOfYear:"+abDay);
					if(nowDay < abDay){//周岁计算
						age -=1;
					}
				}
			}catch (ParseException e){
				age = 0;
			}
		}
		return age;
	}
}
