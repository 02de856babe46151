/*
 * Part of the stand-in server (see StandInServer): the pay SDK's goody-bag app actions, computed from the request
 * and the state the server keeps: the app's package info (80), the goody-bag APK itself (a small generated file,
 * served from the signed address 80 gives, with its MD5 in 80) and the download status of the account centre's
 * app (99).
 */
package stubs;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class AppActions {

	// the goody-bag app as 80 describes it
	public static final String PACKAGE = "com.zalrezo.goodybag";
	public static final String ACTIVITY = PACKAGE + ".JumpActivity";
	public static final String APP_NAME = "福利宝";
	public static final String TITLE = "安装福利宝领取礼包";
	public static final String[] DESC = { "礼包一键领取", "代金券随时查看" };
	// the APK's bytes: printable, so they pass the server's text reply unchanged
	public static final String APK = apk();
	// what a test gives: the reason the server refuses the download address (99), or null
	public static volatile String downloadRefusal;

	private AppActions() {
	}

	/** The APK's download address: the update host, signed the way the server checks every request. */
	public static String apkUrl() {
		int r = new Random().nextInt(8);
		return "http://update.example/flb/goody_bag.apk?r=" + r + "&sign=" + MD5Util.MD5(r + KPSuperConstants.keys[r]);
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "80": { // the goody-bag app: where to download it, its MD5, and what the download dialog shows
			Map<String, Object> extend = new LinkedHashMap<String, Object>();
			extend.put("packname", PACKAGE);
			extend.put("activity", ACTIVITY);
			extend.put("appname", APP_NAME);
			extend.put("appicon", "http://update.example/flb/icon.png");
			extend.put("title", TITLE);
			extend.put("desc", Arrays.asList(DESC));
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("md5", MD5Util.MD5(APK));
			data.put("url", apkUrl());
			data.put("extend", server.gson.toJson(extend));
			return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
		}
		case "goody_bag.apk":
			return APK;
		case "99": // the download address of the account centre's app, in plain text
			if (downloadRefusal != null) {
				return server.envelope(q, 0, downloadRefusal, null);
			}
			return server.envelope(q, 1, "", "http://update.example/app/ikaopu.apk?sourcetype=" + q.get("sourcetype"));
		default:
			return null;
		}
	}

	private static String apk() {
		Random random = new Random(80);
		char[] apk = new char[24 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (char) (' ' + random.nextInt(95));
		}
		return new String(apk);
	}
}
