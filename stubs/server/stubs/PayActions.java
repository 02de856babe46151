/*
 * Part of the stand-in server (see StandInServer): the pay SDK's account actions (login,
 * registration, codes, user centre), computed from the request and the accounts the server keeps. Answers are DES-encoded and signed as HttpToolkit
 * checks them.
 */
package stubs;

import com.beltato.supersdk.utils.DesUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class PayActions {

	private PayActions() {
	}

	/** The answer to a pay SDK action, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "139": // login with account and password
			return login(server, q);
		default:
			return null;
		}
	}

	private static String login(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = server.accounts.get(q.get("username"));
		if (account == null || !account.password.equals(DesUtil.decode(q.get("pwd")))) {
			return server.envelope(q, 0, "帐号或密码错误", null);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		server.tokens.add(token);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("openid", "op" + account.userid);
		data.put("accesstoken", token);
		data.put("vurl", StandInServer.API + "verify");
		data.put("vdata", "openid=op" + account.userid + "&token=" + token);
		data.put("username", account.name);
		data.put("userid", account.userid);
		data.put("img", "");
		data.put("description", "");
		data.put("isTelLogin", account.name.matches("1\\d{10}") ? "1" : "0");
		data.put("ucusername", account.name);
		data.put("ucuid", account.userid);
		data.put("idcard", account.idcard);
		data.put("antiaddiction", account.idcard.isEmpty() && server.realNameRequired ? 1 : 0);
		data.put("antiaddictionisclosable", "false");
		data.put("timestamp", "" + System.currentTimeMillis() / 1000);
		data.put("kpzsgameid", q.get("gameid"));
		data.put("email", account.email);
		data.put("tele", account.name.matches("1\\d{10}") ? account.name : "");
		Map<String, Object> vip = new LinkedHashMap<String, Object>();
		vip.put("vip", 0);
		data.put("vipinfo", vip);
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}
}
