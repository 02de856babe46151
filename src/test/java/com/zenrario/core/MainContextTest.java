package com.zenrario.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltato.dkp.DKPOther;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.manager.ComponentFactory;
import com.zenrario.sdk.GameProxy;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import stubs.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

// 壳的工作：启动、加载界面、网络提示、引擎接口（HGSDK_Alert、OpenURL、OpenURLBW、HGSDK_TakeAction）
@RunWith(RobolectricTestRunner.class)
public class MainContextTest {

	public static MainContext start() throws Exception {
		// the SDKs keep their files on the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer.start();
		MainContext activity = Robolectric.buildActivity(MainContext.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// lets background requests end and the main looper run what they post, until done says so
	public static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	// the hot update hands the index's addresses on and the engine starts in this activity
	public static EgretGameEngine awaitEngine(final MainContext activity) throws Exception {
		assertTrue(await(() -> MainContext.gameEngine != null && MainContext.gameEngine.game_engine_get_view() != null
				&& MainContext.gameEngine.game_engine_get_view().getContext() == activity));
		return MainContext.gameEngine;
	}

	// the user logs in on the pay SDK's login screen that the game opens
	public static void login(EgretGameEngine engine, String account, String password) throws Exception {
		engine.callRuntimeInterface("HGSDK_OpenLoginWnd", "");
		com.zalrezo.pay.main.AccountScreens.loginOnScreen(engine, account, password);
	}

	// the first message of that name the game heard after the first `from` ones, or null
	public static String heardSince(EgretGameEngine engine, int from, String name) {
		List<String[]> calls = engine.getEgretCalls();
		for (int i = from; i < calls.size(); i++) {
			if (name.equals(calls.get(i)[0])) {
				return calls.get(i)[1];
			}
		}
		return null;
	}

	public static List<View> views(View view, Class<?> type) {
		List<View> found = new java.util.ArrayList<View>();
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	private static String string(Context ctx, String name) {
		return ctx.getString(ResIDMgr.Query(ctx, name, "string"));
	}

	private static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void appStartSetsUpSdkAndShowsLoadingView() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof HGApplication);
		assertTrue(ComponentFactory.getInstance().getComponent("6") instanceof DKPOther);
		assertEquals("beltato", KPSuperSDK.getDeepChannel());

		MainContext activity = start();

		assertNotNull("SDK init ran", GameProxy.getInstance().getUser());
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = root.getChildAt(root.getChildCount() - 1);
		assertTrue(content instanceof GameLoadingView);
		assertTrue(content.findViewById(ResIDMgr.Query(activity, "prg_bar", "id")) instanceof ProgressBar);
		assertTrue(content.findViewById(ResIDMgr.Query(activity, "prg_val", "id")) instanceof TextView);

		EgretGameEngine engine = awaitEngine(activity);
		assertEquals("http://update.example/pocket/1/59/1/loader.js", engine.getOptions().get("egret.runtime.loaderUrl"));
		assertEquals("59", engine.getOptions().get("hg.sg.SDKTYPE"));
		assertEquals(engine.game_engine_get_view(), root.getChildAt(0));
		assertEquals(content, root.getChildAt(1));
		assertEquals(View.VISIBLE, content.getVisibility());
		engine.callRuntimeInterface("MC_ResetMainView", "");
		assertEquals(View.INVISIBLE, content.getVisibility());
	}

	@Test
	public void unreachableUpdateIndexShowsAlert() throws Exception {
		StandInServer.start().updateIndexAvailable = false;
		MainContext activity = start();
		String err = string(activity, "upd_url_connect_err");
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& err.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		StandInServer.start().updateIndexAvailable = true;
	}

	@Test
	public void noNetworkShowsDialogAndConnectivityReachesEngine() throws Exception {
		setNetwork(false);
		MainContext activity = start();
		AlertDialog netDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(activity, "network_tips_con"), shadowOf(netDialog).getMessage());
		assertTrue(netDialog.isShowing());

		setNetwork(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(netDialog.isShowing());

		EgretGameEngine engine = awaitEngine(activity);
		setNetwork(false);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		setNetwork(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		List<String[]> calls = engine.getEgretCalls();
		assertEquals("on_net_disconnect", calls.get(calls.size() - 2)[0]);
		assertEquals("on_net_connect", calls.get(calls.size() - 1)[0]);
	}

	@Test
	public void alertFromGameShowsItsText() throws Exception {
		MainContext activity = start();
		awaitEngine(activity).callRuntimeInterface("HGSDK_Alert", "背包已满");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("背包已满", shadowOf(dialog).getMessage());
		assertEquals(string(activity, "alert_title"), shadowOf(dialog).getTitle());
	}

	@Test
	public void openUrlInAppOrBrowser() throws Exception {
		MainContext activity = start();
		EgretGameEngine engine = awaitEngine(activity);

		engine.callRuntimeInterface("OpenURL", "http://update.example/notice.html");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(HGWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://update.example/notice.html", web.getStringExtra("url"));

		engine.callRuntimeInterface("OpenURLBW", "http://update.example/notice.html");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://update.example/notice.html", browser.getDataString());
	}

	@Test
	public void takeActionWithNonNumberDoesNothing() throws Exception {
		MainContext activity = start();
		EgretGameEngine engine = awaitEngine(activity);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		int sent = engine.getEgretCalls().size();

		engine.callRuntimeInterface("HGSDK_TakeAction", "exit");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(sent, engine.getEgretCalls().size());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void launchActivityEntersGameAfterAnimation() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(MainContext.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launch.isFinishing());
	}
}
