/*
 * Forwards SDK results and activity lifecycle events to the running Egret game through
 * callEgretInterface, building small JSON payloads by string concatenation. Every method first
 * checks MainContext.gameEngine, so anything sent before EgretInitRel creates the engine is
 * silently dropped.
 */
package com.zenrario.core;

public class NativeFuncHelper {

	private static String esc(String s) {
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length() + 8);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Sends { "key": ..., "val": ... } with both values escaped.
	 */
	public static void extra_dataset(String strkey, String strVal) {
		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("extra_dataset",
					"{ \"key\": \"" + esc(strkey) + "\", \"val\": \"" + esc(strVal)
							+ "\" }");
		}
	}

	public static void login_callback(String strChannel, String ext,
			String sSessionID, String sdkAccount) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnLogin",
					"{ \"code\": 1, \"sdkuid\": \"" + esc(sdkAccount)
							+ "\", \"sdktoken\": \"" + esc(sSessionID)
							+ "\",\"channel\": \"" + esc(strChannel)
							+ "\",\"ext\": \"" + esc(ext) + "\" }");
		}
	}

	/**
	 * status goes in unquoted as code, and money is cast to int, which drops the fraction: 6.9
	 * becomes rmb 6.
	 */
	public static void pay_callback(int status, String recharge_id,
			String goods, String extra, float money) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnPayDone",
					"{ \"code\": " + status + ", \"orderID\": \""
							+ esc(recharge_id) + "\", \"goods\": \"" + esc(goods)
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

	/**
	 * Passes the action result code through unquoted, in the same form as logout_callback.
	 */
	public static void OnCommCBAction_call_back(int nCode) {

		if (MainContext.gameEngine != null) {
			MainContext.gameEngine.callEgretInterface("HGSDK_OnTakeActionCB",
					"{ \"code\": " + nCode + " }");
		}
	}

	/**
	 * The lifecycle hooks send an empty payload, so the event name alone tells the game what
	 * happened.
	 */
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
