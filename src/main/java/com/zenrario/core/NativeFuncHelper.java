package com.zenrario.core;

public class NativeFuncHelper {

	public static void extra_dataset(String strkey, String strVal) {
		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("extra_dataset",
					"{ \"key\": \"" + strkey + "\", \"val\": \"" + strVal
							+ "\" }");
		}
	}

	public static void login_callback(String strChannel, String ext,
			String sSessionID, String sdkAccount) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnLogin",
					"{ \"code\": 1, \"sdkuid\": \"" + sdkAccount
							+ "\", \"sdktoken\": \"" + sSessionID
							+ "\",\"channel\": \"" + strChannel
							+ "\",\"ext\": \"" + ext + "\" }");
		}
	}

	public static void pay_callback(int status, String recharge_id,
			String goods, String extra, float money) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnPayDone",
					"{ \"code\": " + status + ", \"orderID\": \""
							+ recharge_id + "\", \"goods\": \"" + goods
							+ "\", \"rmb\":" + (int) money + " }");
		}
	}

	public static void pay_failed_callback() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnPayFailed", "");
		}
	}

	public static void logout_callback(int nCode) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine
					.callEgretInterface("HGSDK_OnLogOut", "{ \"code\": "
							+ nCode + " }");
		}
	}

	public static void OnCommCBAction_call_back(int nCode) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnTakeActionCB",
					"{ \"code\": " + nCode + " }");
		}
	}

	public static void onResume() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HG_MC_onResume", "");
		}
	}

	public static void onPause() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HG_MC_onPuase", "");
		}
	}

	public static void onRestart() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HG_MC_onRestart", "");
		}
	}

	public static void onStop() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HG_MC_onStop", "");
		}
	}

	public static void onDestroy() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HG_MC_onDestroy", "");
		}
	}

	public static void onTrimMemory() {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HG_MC_onTrimMemory", "");
		}
	}

}
