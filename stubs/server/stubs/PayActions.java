/*
 * Part of the stand-in server (see StandInServer): the pay SDK's account actions (login,
 * registration, codes, user centre), computed from the request and the accounts the server keeps. Answers are DES-encoded and signed as HttpToolkit
 * checks them. The user centre (transport B) is signed and answered in its own envelope
 * {Success, ErrorCode, ErrorMessage, Data}, as EncryptedRequest and UCResultWrapper have it.
 */
package stubs;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

final class PayActions {

	private static final Random random = new Random();

	private PayActions() {
	}

	/** The answer to a pay SDK action, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "139": // login with account and password
			return login(server, q);
		case "27": // captcha for registration
			return captcha(server, q);
		case "26": // fast registration
		case "28": // registration by account name
		case "29": // registration by phone
			return register(server, action, q);
		case "104": // rename: the user-centre name of the logged-in account
			return rename(server, q);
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
		data.put("ucusername", account.ucName);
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

	private static String rename(StandInServer server, Map<String, String> q) throws Exception {
		String name = q.get("username");
		StandInServer.Account owner = null;
		for (StandInServer.Account account : server.accounts.values()) {
			if (name.equals(account.name) || name.equals(account.ucName)) {
				return server.envelope(q, 0, "该用户名已被使用", null);
			}
			if (("op" + account.userid).equals(q.get("openid"))) {
				owner = account;
			}
		}
		if (owner == null) {
			return server.envelope(q, 0, "用户不存在", null);
		}
		owner.ucName = name;
		return server.envelope(q, 1, "", null);
	}

	// a new captcha for the device; registration from that device must then give it
	private static String captcha(StandInServer server, Map<String, String> q) throws Exception {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(letters.charAt(random.nextInt(letters.length())));
		}
		server.captchas.put(q.get("imei"), code.toString());
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("code", code.toString());
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	// resultcode 1 registered, 2 name taken, 3 phone taken, 6 captcha needed (with a new one), 7 wrong code
	private static String register(StandInServer server, String action, Map<String, String> q) throws Exception {
		String name;
		if ("29".equals(action)) {
			name = q.get("phone");
			if (!q.get("code").equals(server.smsCodes.get(name))) {
				return registered(server, q, 7, "短信验证码错误", null);
			}
			if (server.accounts.containsKey(name)) {
				return registered(server, q, 3, "该手机号已注册", null);
			}
			server.smsCodes.remove(name);
		} else {
			String captcha = server.captchas.get(q.get("imei"));
			if (captcha == null && server.registeredDevices.contains(q.get("imei"))) {
				captcha(server, q);
				return registered(server, q, 6, "注册太频繁，请输入验证码", null);
			}
			if (captcha != null && !captcha.equalsIgnoreCase(q.get("code"))) {
				return registered(server, q, 7, "验证码错误", null);
			}
			if ("28".equals(action)) {
				name = q.get("username");
				if (server.accounts.containsKey(name)) {
					return registered(server, q, 2, "该用户名已被注册", null);
				}
			} else {
				do {
					name = "kp" + (100000 + random.nextInt(900000));
				} while (server.accounts.containsKey(name));
			}
			server.captchas.remove(q.get("imei"));
		}
		server.registeredDevices.add(q.get("imei"));
		return registered(server, q, 1, "注册成功", server.addAccount(name, DesUtil.decode(q.get("pwd"))));
	}

	private static String registered(StandInServer server, Map<String, String> q, int resultcode, String description,
			StandInServer.Account account) throws Exception {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("resultcode", resultcode);
		data.put("description", description);
		data.put("username", account == null ? "" : account.name);
		data.put("userid", account == null ? "" : account.userid);
		data.put("code", resultcode == 6 ? server.captchas.get(q.get("imei")) : "");
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	/**
	 * The answer to a user-centre request (it carries SourceIdentity), or null for any other
	 * request.
	 */
	static String answerUserCentre(StandInServer server, String action, Map<String, String> q) throws Exception {
		if (!q.containsKey("SourceIdentity")) {
			return null;
		}
		Map<String, String> data = q;
		if (q.containsKey("Data")) {
			if (!ucSign(q, new ArrayList<String>(q.keySet()), q.get("Data")).equals(q.get("sign"))) {
				return uc(server, false, 1, "签名错误", null);
			}
			data = new LinkedHashMap<String, String>(q);
			JSONObject json = new JSONObject(decodeUC(q.get("Data")));
			for (java.util.Iterator<String> names = json.keys(); names.hasNext();) {
				String name = names.next();
				data.put(name, json.getString(name));
			}
		} else {
			List<String> names = new ArrayList<String>(q.keySet());
			if ("43".equals(action)) {
				names.remove("BusType"); // sent unsigned
			}
			Collections.sort(names);
			if (!ucSign(q, names, "").equals(q.get("sign"))) {
				return uc(server, false, 1, "签名错误", null);
			}
		}
		switch (action) {
		case "43": // SMS code
			return smsCode(server, data);
		case "44": // check an SMS code
			return data.get("Code").equals(server.smsCodes.get(data.get("Mobile"))) ? uc(server, true, 0, "", null)
					: uc(server, false, 1, "验证码错误", null);
		case "68": // user info
			return userInfo(server, data);
		case "119": // real name
			return realName(server, data);
		default:
			String vip = VipActions.answerUserCentre(server, action, data);
			if (vip == null) {
				vip = SafetyActions.answerUserCentre(server, action, data);
			}
			return vip != null ? vip : uc(server, false, 1, "unknown action " + action, null);
		}
	}

	// sign = Encrypt(type 6, index 8) of the MD5 of the signed values (and the encrypted Data)
	private static String ucSign(Map<String, String> q, List<String> names, String tail) {
		StringBuilder values = new StringBuilder();
		for (String name : names) {
			if (!"sign".equals(name) && !"Data".equals(name)) {
				values.append(q.get(name));
			}
		}
		SDKCJEncrypt md5 = new SDKCJEncrypt();
		md5.setSource(values + tail);
		md5.setCryptType(0);
		md5.setSource(SDKEncryptJni.getInstance().Encrypt(md5, null));
		md5.setCryptType(6);
		md5.setIndex(8);
		return SDKEncryptJni.getInstance().Encrypt(md5, null);
	}

	static String uc(StandInServer server, boolean success, int errorCode, String message, Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("Success", success);
		answer.put("ErrorCode", errorCode);
		answer.put("ErrorMessage", message);
		answer.put("Data", data);
		return server.gson.toJson(answer);
	}

	// BusType 1 is registration, which a registered phone cannot ask for
	private static String smsCode(StandInServer server, Map<String, String> q) {
		String mobile = q.get("Mobile");
		if ("1".equals(q.get("BusType")) && server.accounts.containsKey(mobile)) {
			return uc(server, false, 1, "该手机号已注册", null);
		}
		server.smsCodes.put(mobile, "" + (100000 + random.nextInt(900000)));
		return uc(server, true, 0, "", null);
	}

	private static StandInServer.Account byUcid(StandInServer server, String ucid) {
		for (StandInServer.Account account : server.accounts.values()) {
			if (account.userid.equals(ucid)) {
				return account;
			}
		}
		return null;
	}

	private static String userInfo(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = byUcid(server, q.get("Ucid"));
		if (account == null) {
			return uc(server, false, 1, "用户不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("CNName", account.realName);
		data.put("Sex", "");
		data.put("Birthday", account.idcard.length() == 18 ? account.idcard.substring(6, 14) : "");
		data.put("IDCard", account.idcard);
		data.put("Address", "");
		data.put("Coin", "0");
		data.put("Integral", "0");
		Map<String, Object> vip = new LinkedHashMap<String, Object>();
		vip.put("VIP", 0);
		vip.put("GrowthValue", 0);
		vip.put("NextVipGrowthValue", 100);
		data.put("VipInfo", vip);
		return uc(server, true, 0, "", data);
	}

	// an 18-character ID number whose characters 7-14 are a real birth date
	private static String realName(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = byUcid(server, q.get("Ucid"));
		if (account == null) {
			return uc(server, false, 1, "用户不存在", null);
		}
		String name = q.get("Name");
		String idcard = q.get("IDCard");
		if (name == null || name.trim().isEmpty()) {
			return uc(server, false, 1, "请填写真实姓名", null);
		}
		if (idcard == null || !idcard.matches("\\d{17}[\\dXx]") || !isDate(idcard.substring(6, 14))) {
			return uc(server, false, 1, "身份证号码不正确", null);
		}
		account.realName = name;
		account.idcard = idcard;
		return uc(server, true, 0, "", null);
	}

	private static boolean isDate(String yyyyMMdd) {
		try {
			java.time.LocalDate.parse(yyyyMMdd, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// the user centre's Data: DES with the user-centre key, base64, as DesUtil.encodeUC makes it
	private static String decodeUC(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KPSuperConstants.UC_KEY.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), "UTF-8");
	}
}
