/*
 * Hosts the game as a full-screen activity and runs its startup in stages. onCreate shows a
 * GameLoadingView and starts GameProxy's SDK init, whose callback posts message 4 so that
 * MessageHandler calls OnSDKInitCB. That stage needs a network: with one it runs EgretInit, which
 * starts a HotUpdate; without one a dialog waits, and connectionReceiver posts message 2 once a
 * connection appears. When runGameAfterHotUpdate is called, it builds the Egret engine, puts the
 * engine view under the loading view, and waits for message 1 or the MC_ResetMainView callback to
 * hide the loading view. Lifecycle, permission, result and key events are forwarded to GameProxy
 * and, through NativeFuncHelper, to the engine.
 */
package com.zenrario.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKType;
import com.zenrario.sdk.GameProxy;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public class MainContext extends Activity {

	/**
	 * Static so that NativeFuncHelper can reach it. It stays null until EgretInitRel runs, so
	 * NativeFuncHelper and the restart and stop hooks check for null first.
	 */
	public static EgretGameEngine gameEngine;
	/**
	 * Set in onCreate. MessageHandler and the engine and network callbacks reach the activity only
	 * through this field, so they assume onCreate has already run.
	 */
	public static MainContext Instance = null;
	/**
	 * Receives the numbered messages posted by the SDK init callback and the network receiver, and
	 * hands them to MessageHandler, which runs the matching stage on this activity.
	 */
	public static Handler mHandler = new MessageHandler();
	private static final String EGRET_ROOT = "hg";
	protected static final String TAG = "hg_wslw";
	private String gameId = "pocket";
	/**
	 * When true, the hot-update URL gets no query string and the engine option hg.sg.LocSvrList is
	 * YES instead of NO.
	 */
	private boolean bLocalMode = false;

	/**
	 * Filled by runGameAfterHotUpdate and passed to the engine as options, so they stay null
	 * unless that method ran before EgretInitRel.
	 */
	private String loaderUrl;
	private String updateUrl;
	private String egretRoot;

	/**
	 * isEgretCanBeInited turns true once OnSDKInitCB has run, and isEgretBeInited turns true once
	 * the engine exists. The network receiver retries EgretInit only between those two points.
	 */
	private boolean isEgretCanBeInited = false;
	private boolean isEgretBeInited = false;
	private boolean egretCBFlag = false;

	/**
	 * The installed version code and the one stored under first_copy_assert, both read in
	 * OnSDKInitCB.
	 */
	private int newVerC;
	private int logVerC;

	private boolean canLoadingViewHide = false;
	private View loadingView = null;

	private HotUpdate hotUpdate = null;

	/**
	 * curVal counts calls to setCopyPrg, and totalVal is the number of calls that counts as 100
	 * percent.
	 */
	private int curVal = 0;
	private int totalVal = 1800;
	private ProgressBar prgBar;
	private TextView prgVal;

	public void OnLoadShowEnd() {

		canLoadingViewHide = true;
		ResetMainView();
	}

	/**
	 * Ignores dtVal and moves one step per call. The percent is floor(curVal*100/totalVal), capped
	 * at 100. With totalVal 1800, the 18th call shows 1%, the 900th call shows 50%, and calls past
	 * 1800 stay at 100%.
	 */
	public void setCopyPrg(int dtVal) {

		// Guards the division below against a zero total.
		if (totalVal == 0)
			return;

		++curVal;
		int totalValfix = totalVal;

		if (prgVal != null)
			prgVal.setText(((int) Math.min(Math.floor(curVal * 100.0 / totalValfix), 100)) + "%");

		if (prgBar != null)
			prgBar.setProgress((int) Math.min(Math.floor(curVal * 100.0 / totalValfix), 100));
	}

	@Override
	@TargetApi(14)
	public void onTrimMemory(int level) {

		// Activity gains onTrimMemory only at API 14, so the super call is skipped on older
		// devices while the engine is still notified.
		if (Build.VERSION.SDK_INT >= 14)
			super.onTrimMemory(level);

		NativeFuncHelper.onTrimMemory();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);

		// requestWindowFeature must run before any content is set, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		loadingView = new GameLoadingView(this);
		setContentView(loadingView);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		boolean AddShortcutDone = prefs.getBoolean("first_createshortcut",
				false);
		// First-run guard. The flag is committed before AddShortcut, so that step runs only on a
		// launch with fresh preferences.
		if (!AddShortcutDone) {

			prefs.edit().putBoolean("first_createshortcut", true).commit();

			boolean LauchAct = GameProxy.getInstance().IsLaunchActivityFst();

			AddShortcut(LauchAct ? this : Instance);
		}

		// Whatever thread the SDK callback arrives on, posting message 4 makes OnSDKInitCB run on
		// mHandler's thread instead of inside the callback.
		GameProxy.getInstance().applicateInit(this, new ISDKCallBack() {
			@Override
			public void callback() {
				Message message = new Message();
				message.what = 4;
				mHandler.sendMessage(message);
			}
		});

		GameProxy.getInstance().onCreate(this);

		// When GameProxy does not treat this activity as the first one launched, LaunchActivity is
		// started in a new task with this intent's extras copied over.
		if (GameProxy.getInstance().IsLaunchActivityFst() == false) {
			Intent localIntent = new Intent(this, LaunchActivity.class);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtras(getIntent());
			startActivity(localIntent);
		}
	}

	private boolean AddShortcut(Activity activity) {

		return true;
	}

	/**
	 * Second startup stage, run from message 4. It looks up the progress views by resource name,
	 * records the root path and version codes, and then loads the game at once if a network is
	 * available. Otherwise checkNetworkState has shown the network dialog, and connectionReceiver
	 * starts EgretInit later.
	 */
	public void OnSDKInitCB() {

		egretCBFlag = false;
		canLoadingViewHide = false;

		// A failed lookup is caught so the game still starts. prgBar and prgVal may then be null,
		// and setCopyPrg skips null views.
		try {
			prgBar = (ProgressBar) loadingView.findViewById(ResIDMgr.Query(
					this, "prg_bar", "id"));
			prgVal = (TextView) loadingView.findViewById(ResIDMgr.Query(this,
					"prg_val", "id"));

			setCopyPrg(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		logVerC = prefs.getInt("first_copy_assert", 0);
		newVerC = MainCommon.getVersionCode(this);

		// Set before the network check so that, if there is no network now, connectionReceiver can
		// start EgretInit when one appears.
		isEgretCanBeInited = true;
		if (checkNetworkState() == true) {
			Instance.EgretInit();
		}
	}

	/**
	 * Builds the update-index request and starts HotUpdate.doLoadGame. The progress views are
	 * handed to HotUpdate so it can drive them; the engine itself is created later, by
	 * runGameAfterHotUpdate.
	 */
	public void EgretInit() {

		String sdkInfo = "" + MainCommon.getSDKType();
		String verC = "" + MainCommon.getVersionCode(this);
		String serType = "" + MainCommon.getSERType();
		hotUpdate = new HotUpdate(this, gameId);
		// In local mode the query is left off. Otherwise it carries the version code, SDK type and
		// server type, for example ?hgVC=12&SDKTYPE=3&SERTYPE=1 for those values.
		hotUpdate
				.SetJsonUrl("http://update.example/pocket/native/index_pocket2.php"
						+ (bLocalMode ? "" : ("?hgVC=" + verC
								+ "&SDKTYPE=" + sdkInfo + "&SERTYPE=" + serType)));
		hotUpdate.setProgressBar(prgBar);
		hotUpdate.setProgressVal(prgVal);

		hotUpdate.doLoadGame();
	}

	/**
	 * Order matters here. gameEngine is assigned first so NativeFuncHelper calls start reaching
	 * it, and the options and runtime interfaces are registered before game_engine_init.
	 */
	public void EgretInitRel() {

		// Set first so the network receiver stops retrying EgretInit and starts forwarding connect
		// and disconnect events instead.
		isEgretBeInited = true;
		gameEngine = new EgretGameEngine();

		HashMap<String, Object> options = getGameOptions();
		gameEngine.game_engine_set_options(options);

		setInterfaces();

		JavaFuncHelper.Init(gameEngine);

		gameEngine.game_engine_init(this);

		OnLoadSuc();
	}

	/**
	 * setContentView replaces the loading screen with the engine view, which detaches loadingView.
	 * loadingView can then be added back on top at full size, where it keeps covering the game
	 * until ResetMainView hides it.
	 */
	public void OnLoadSuc() {

		View mainView = gameEngine.game_engine_get_view();

		setContentView(mainView);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		addContentView(loadingView, lp);

		((GameLoadingView) loadingView).OnEnteringGame();
	}

	/**
	 * Reached from message 1 and from the engine's MC_ResetMainView callback. INVISIBLE hides the
	 * overlay while keeping it attached, and then GameProxy is sent action 105.
	 */
	public void ResetMainView() {

		loadingView.setVisibility(View.INVISIBLE);
		GameProxy.getInstance().TakeAction(this, 105);
	}

	/**
	 * Entry point once the hot update is done. It stores the loader and update URLs that
	 * getGameOptions passes to the engine, then builds the engine.
	 */
	public void runGameAfterHotUpdate(String url, String _updateUrl) {

		loaderUrl = url;
		updateUrl = _updateUrl;

		EgretInitRel();
	}

	/**
	 * RuntimeInterface logs each message and replies on EgretInterface with a fixed text.
	 * MC_ResetMainView marks that the engine called back and hides the loading overlay.
	 */
	private void setInterfaces() {

		gameEngine.setRuntimeInterface("RuntimeInterface",
				new IRuntimeInterface() {

					@Override
					public void callback(String message) {
						Log.d(TAG, message);

						gameEngine.callEgretInterface("EgretInterface",
								"A message from runtime");
					}

				});

		gameEngine.setRuntimeInterface("MC_ResetMainView",
				new IRuntimeInterface() {

					@Override
					public void callback(String message) {
						egretCBFlag = true;
						Instance.ResetMainView();
					}

				});
	}

	/**
	 * Packs the engine's startup options. egretRoot comes from OnSDKInitCB (the files dir plus hg)
	 * and the URLs come from runGameAfterHotUpdate, so both must have run first.
	 */
	private HashMap<String, Object> getGameOptions() {

		String sdkInfo = "" + MainCommon.getSDKType();
		String verC = "" + MainCommon.getVersionCode(this);
		String appType = ""+MainCommon.getMetaDataInt("HG_APP_TYPE");

		HashMap<String, Object> options = new HashMap<String, Object>();

		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);
		options.put("hg.sg.SDKTYPE", sdkInfo);
		options.put("hg.sg.APP_VC", verC);
		options.put("hg.sg.LocSvrList", bLocalMode ? "YES" : "NO");
		options.put("hg.sg.appType", appType);

		return options;
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		GameProxy.getInstance().onNewIntent(this, intent);
	}

	protected void onBackPressed(Intent intent) {
		super.onBackPressed();
		GameProxy.getInstance().onBackPressed(this);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		GameProxy.getInstance().onRequestPermissionsResult(this, requestCode,
				permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GameProxy sees the result before the framework's own handling.
		GameProxy.getInstance().onActivityResult(this, requestCode, resultCode,
				data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		try {
			GameProxy.getInstance().onDestroy(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		NativeFuncHelper.onDestroy();
	}

	@Override
	public void onPause() {

		// GameProxy gets action 103 before super.onPause and its own onPause after it. The engine
		// is told through NativeFuncHelper, and the screen is allowed to turn off while paused.
		GameProxy.getInstance().TakeAction(this, 103);

		super.onPause();

		GameProxy.getInstance().onPause(this);

		NativeFuncHelper.onPause();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onResume() {

		// Mirror of onPause, using action 104; the screen is kept on only while the activity is
		// resumed.
		GameProxy.getInstance().TakeAction(this, 104);

		super.onResume();

		GameProxy.getInstance().onResume(this);

		NativeFuncHelper.onResume();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onStart() {

		GameProxy.getInstance().onStart(this);
		super.onStart();
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		// GameProxy failures are caught so that NativeFuncHelper and the engine still get the
		// restart.
		try {
			GameProxy.getInstance().onRestart(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		NativeFuncHelper.onRestart();

		// The engine is resumed here and paused in onStop, not in onResume and onPause, so it
		// keeps running while the activity is only partly covered.
		if (gameEngine != null) {
			gameEngine.game_engine_onResume();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();

		try {
			GameProxy.getInstance().onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		NativeFuncHelper.onStop();

		if (gameEngine != null) {
			gameEngine.game_engine_onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// GameProxy receives the bundle and action 19872 before super fills the bundle, and its
		// onSaveInstanceState call after.
		GameProxy.getInstance().setOutBundle(outState);
		GameProxy.getInstance().TakeAction(this, 19872);

		super.onSaveInstanceState(outState);
		GameProxy.getInstance().onSaveInstanceState(this, outState);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// swallow Enter key events
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Returning true keeps both the press and the release of Enter from reaching any view,
			// the engine view included.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Back is always consumed here, so it never reaches the default handling that would finish the
	 * activity; every other key goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:

				int eSDKType = MainCommon.getSDKType();
				// these SDK types take over the exit; fall back to the own dialog on error
				if (eSDKType == SDKType.XSDKTYPE_UC ||
						eSDKType == SDKType.XSDKTYPE_OPPO ||
						eSDKType == SDKType.XSDKTYPE_BAIDU ||
						eSDKType == SDKType.XSDKTYPE_360 ||
						eSDKType == SDKType.XSDKTYPE_YIJIE ||
						eSDKType == SDKType.XSDKTYPE_YIJIE2 ||
						eSDKType == SDKType.XSDKTYPE_BQ ||
						eSDKType == SDKType.XSDKTYPE_MY ||
						eSDKType == SDKType.XSDKTYPE_BELTATO) {
					try {
						GameProxy.getInstance().TakeAction(this, 0);
					} catch (Exception e) {
						ShowMyExit();
					}
				} else {
					// Other SDK types send action 101 and then show the app's own exit dialog.
					GameProxy.getInstance().TakeAction(this, 101);
					ShowMyExit();
				}
				ret = true;
				break;

			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}

		return ret;
	}

	/**
	 * The texts come from string resources looked up by name. Confirming ends the process through
	 * ExitProcess; cancelling sends action 102 and closes the dialog.
	 */
	public void ShowMyExit() {

		String strappexitgametitle = getString(ResIDMgr.Query(this,
				"exit_title", "string"));
		String strappexitgame = getString(ResIDMgr.Query(this, "exit_content",
				"string"));
		String strappexitok = getString(ResIDMgr.Query(this, "exit_ok",
				"string"));
		String strappexitcancel = getString(ResIDMgr.Query(this, "exit_cancel",
				"string"));

		AlertDialog isExit = new AlertDialog.Builder(this)
				.setTitle(strappexitgametitle)
				.setMessage(strappexitgame)
				.setPositiveButton(strappexitok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 退出
								ExitProcess();
							}
						})
				.setNegativeButton(strappexitcancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								GameProxy.getInstance().TakeAction(
										MainContext.this, 102);
								dialog.cancel();
							}
						}).create();
		isExit.show();
	}

	/**
	 * Stops the engine only if it was built, tells GameProxy, then kills the process right after
	 * finish. onDestroy may therefore never run, so the teardown done here is the one that counts.
	 */
	public void ExitProcess() {

		if (isEgretBeInited == true && gameEngine != null)
			gameEngine.game_engine_onStop();

		GameProxy.getInstance().onDestroy(this);

		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Runs on every connectivity change. A link counts only when an active network exists, is
	 * connected and reports CONNECTED. In that case the no-network dialog is closed, and if
	 * OnSDKInitCB ran but the engine does not exist yet, message 2 retries EgretInit.
	 */
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (connectMgr != null) {
				NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();

				boolean isAvl = (mobNetInfo != null
						&& mobNetInfo.isConnected() && mobNetInfo.getState() == NetworkInfo.State.CONNECTED);

				if (isAvl == true) {
					getString(ResIDMgr.Query(Instance, "network_connect",
							"string"));

					if (netTipsDlg != null) {
						netTipsDlg.dismiss();
						netTipsDlg = null;
					}

					if (isEgretCanBeInited == true && isEgretBeInited == false) {

						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
					}
				}

				// Once the engine exists, every change is forwarded as on_net_connect or
				// on_net_disconnect with an empty payload.
				if (isEgretBeInited == true && gameEngine != null) {
					if (isAvl == true) {
						gameEngine.callEgretInterface("on_net_connect", "");
					} else {
						gameEngine.callEgretInterface("on_net_disconnect", "");
					}
				}
			}
		}
	};

	private AlertDialog netTipsDlg = null;
	private ConnectivityManager manager;

	/**
	 * Uses isAvailable on the active network, a looser test than the receiver's. With no active
	 * network, or one that is not available, it shows the settings dialog and returns false.
	 */
	private boolean checkNetworkState() {

		boolean flag = false;
		manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}

		if (!flag) {
			setNetwork();
		} else {
			isNetworkAvailable();
		}

		return flag;
	}

	/**
	 * Shows the no-network dialog, whose positive button opens Wi-Fi settings. The dialog is kept
	 * in netTipsDlg so the receiver can dismiss it when a connection appears.
	 */
	private void setNetwork() {

		getString(ResIDMgr.Query(this, "network_close", "string"));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(ResIDMgr.Query(this, "hg_sg_icon", "drawable"));
		builder.setTitle(getString(ResIDMgr.Query(this, "network_tips_title",
				"string")));
		builder.setMessage(getString(ResIDMgr.Query(this, "network_tips_con",
				"string")));
		builder.setPositiveButton(
				getString(ResIDMgr.Query(this, "network_tips_ok", "string")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// The Wi-Fi settings action is used above API 10. Older devices open the
						// settings app's WirelessSettings screen by component name instead.
						if (Build.VERSION.SDK_INT > 10) {
							intent = new Intent(
									android.provider.Settings.ACTION_WIFI_SETTINGS);

						} else {
							intent = new Intent();
							ComponentName component = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(component);
							intent.setAction("android.intent.action.VIEW");
						}

						startActivity(intent);
					}
				});

		builder.setNegativeButton(
				getString(ResIDMgr
						.Query(this, "network_tips_cancel", "string")),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.create();
		netTipsDlg = builder.show();
		// Taps outside the dialog do not close it.
		netTipsDlg.setCanceledOnTouchOutside(false);
	}

	private void isNetworkAvailable() {
	}

	/**
	 * When bLoc is false, the URL goes to whatever app handles ACTION_VIEW. When it is true, the
	 * URL opens in HGWebActivity as the url extra, with the new-task flag.
	 */
	public void OpenURL(String Url, boolean bLoc) {
		if (bLoc == false) {
			Uri uri = Uri.parse(Url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else {
			
			Bundle param = new Bundle();
			param.putString("url", Url);

			Intent localIntent = new Intent(MainContext.this, HGWebActivity.class);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtras(param);
			startActivity(localIntent);
		}
	}
}
