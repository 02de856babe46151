/*
 * Part of the stand-in server (see StandInServer): the super SDK's actions that only a channel other than "beltato" takes (login verification),
 * computed from the request and the state the server keeps. The channel's login token comes from the vendor game SDK; the server checks it
 * by the vendor's rule with the app key it knows for the vendor app id the request names (gameid), and on success issues its own
 * access token.
 */
package stubs;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelActions {

	// the vendor apps the server is configured with: vendor app id -> app key (the manifest's KP_BD_AppId / KP_BD_AppKey)
	public static final Map<String, String> vendorAppKeys = new ConcurrentHashMap<String, String>();

	static {
		vendorAppKeys.put("10000001", "YOUR_BD_APP_KEY");
	}

	private ChannelActions() {
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "49": // login verification
			return verifyLogin(server, q);
		default:
			return null;
		}
	}

	// the vendor's token is "<n>.<md5 of uid.n.appKey>"; the channel user becomes the openid "<channelkey>_<uid>"
	private static String verifyLogin(StandInServer server, Map<String, String> q) throws Exception {
		String uid = q.get("useropenid");
		String token = q.get("usertoken");
		String appKey = vendorAppKeys.get(q.get("gameid"));
		int dot = token == null ? -1 : token.indexOf('.');
		if (appKey == null || dot < 0
				|| !token.substring(dot + 1).equals(MD5Util.MD5(uid + "." + token.substring(0, dot) + "." + appKey))) {
			return server.envelope(q, 0, "登录验证失败，请重新登录", null);
		}
		String openid = q.get("channelkey") + "_" + uid;
		String accesstoken = UUID.randomUUID().toString().replace("-", "");
		server.tokens.add(accesstoken);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("openid", openid);
		data.put("accesstoken", accesstoken);
		data.put("deepattach", q.get("deepattach"));
		data.put("username", openid);
		data.put("userid", uid);
		data.put("img", "");
		data.put("description", "");
		data.put("vurl", StandInServer.API + "verify");
		data.put("vdata", "openid=" + openid + "&token=" + accesstoken);
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}
}
