/*
 * Part of the stand-in server (see StandInServer): the pay SDK's account-safety, binding and find-account actions,
 * computed from the request and the state the server keeps. The user-centre requests (transport B) come to
 * answerUserCentre once PayActions has checked their sign, and are answered in its envelope
 * {Success, ErrorCode, ErrorMessage, Data}; the bind gift requests (143, 144) come to answer.
 * Codes and mails the server sends are kept here for a test to read, as the user would read them.
 */
package stubs;

import com.beltato.supersdk.utils.DesUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SafetyActions {

	// what the server sent: e-mail codes by address (64), the last mail by address (39, 35, 120)
	public static final Map<String, String> emailCodes = new ConcurrentHashMap<String, String>();
	public static final Map<String, String> mails = new ConcurrentHashMap<String, String>();
	// addresses whose verification link the user opened (a test opens it)
	public static final Set<String> openedMails = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	// what the server keeps: the phone bound to an account (by name), the profile fields of 96 (by userid)
	public static final Map<String, String> phones = new ConcurrentHashMap<String, String>();
	public static final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<String, Map<String, String>>();
	// bind gifts left (a test gives them) and the gift an account earned by binding and has not been given (by userid)
	public static volatile int phoneGifts;
	public static volatile int emailGifts;
	private static final Map<String, String> earnedGifts = new ConcurrentHashMap<String, String>();

	private static final Random random = new Random();

	private SafetyActions() {
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "143": // bind gifts left
			return bindGiftsLeft(server, q);
		case "144": // the bind gift the account earned
			return bindGift(server, q);
		default:
			return null;
		}
	}

	/**
	 * The answer to a user-centre safety, binding or find-account request whose sign PayActions checked (with the
	 * values of its Data among q), or null when the action is not one of them.
	 */
	static String answerUserCentre(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "41": // what the account has bound
			return bindingStatus(server, q);
		case "52": // password check
			StandInServer.Account user = server.accounts.get(q.get("Username"));
			return user != null && user.password.equals(q.get("Password")) ? PayActions.uc(server, true, 0, "", null)
					: PayActions.uc(server, false, 1, "密码错误", null);
		case "31": // bind a phone with its SMS code
			return bindPhone(server, q);
		case "64": // e-mail code
			return emailCode(server, q);
		case "65": // check an e-mail code
			return q.get("Code").equals(emailCodes.get(q.get("Email"))) ? PayActions.uc(server, true, 0, "", null)
					: PayActions.uc(server, false, 1, "验证码错误", null);
		case "66": // bind an e-mail with its code
		case "122": // bind another e-mail with its code
			return bindEmail(server, q);
		case "39": // find account: a mail that names the accounts of the address
			return findAccount(server, q);
		case "35": // verification mail before a password change
		case "120": // verification mail before an e-mail change
			return verificationMail(server, q);
		case "121": { // has the user opened the verification link
			StandInServer.Account account = account(server, q.get("Ucid"));
			return account != null && openedMails.contains(account.email) ? PayActions.uc(server, true, 0, "", null)
					: PayActions.uc(server, false, 1, "邮箱尚未验证，请点击邮件中的链接", null);
		}
		case "33": // change the password, knowing the old one
			return changePassword(server, q);
		case "34": // new password with the SMS code to the bound phone
		case "36": // find password: new password with the SMS code
			return resetByPhone(server, action, q);
		case "67": // find password: new password with the e-mail code
			return resetByEmail(server, q);
		case "96": // the profile
			return profile(server, q);
		default:
			return null;
		}
	}

	/** The phone bound to the account: its name when it registered by phone, or the one it bound. */
	static String phone(StandInServer.Account account) {
		String phone = phones.get(account.name);
		return phone != null ? phone : account.name.matches("1\\d{10}") ? account.name : "";
	}

	// AccountType 1: Account is a phone number, 0: an account name
	private static String bindingStatus(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = "1".equals(q.get("AccountType")) ? byPhone(server, q.get("Account"))
				: server.accounts.get(q.get("Account"));
		if (account == null) {
			return PayActions.uc(server, false, 1, "帐号不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Tel", phone(account));
		data.put("Email", account.email);
		data.put("ValidTel", phone(account).isEmpty() ? 0 : 1);
		data.put("ValidEmail", account.email.isEmpty() ? 0 : 1);
		return PayActions.uc(server, true, 0, "", data);
	}

	private static String bindPhone(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = account(server, q.get("Ucid"));
		String tel = q.get("Tel");
		if (account == null) {
			return PayActions.uc(server, false, 1, "用户不存在", null);
		}
		if (!q.get("Code").equals(server.smsCodes.get(tel))) {
			return PayActions.uc(server, false, 1, "验证码错误", null);
		}
		StandInServer.Account owner = byPhone(server, tel);
		if (owner != null && owner != account) {
			return PayActions.uc(server, false, 1, "该手机号已绑定其他帐号", null);
		}
		server.smsCodes.remove(tel);
		if (phone(account).isEmpty() && phoneGifts > 0) {
			earnedGifts.put(account.userid, "手机");
		}
		phones.put(account.name, tel);
		return PayActions.uc(server, true, 0, "", null);
	}

	// BusType 1 binds an address, 3 binds another one: neither may belong to another account; 2 finds a password
	private static String emailCode(StandInServer server, Map<String, String> q) {
		String email = q.get("Email");
		StandInServer.Account owner = byEmail(server, email);
		if ("2".equals(q.get("BusType")) && owner == null) {
			return PayActions.uc(server, false, 1, "该邮箱未绑定帐号", null);
		}
		if (!"2".equals(q.get("BusType")) && owner != null) {
			return PayActions.uc(server, false, 1, "该邮箱已绑定帐号", null);
		}
		String code = "" + (100000 + random.nextInt(900000));
		emailCodes.put(email, code);
		mails.put(email, "您的验证码：" + code);
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String bindEmail(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = account(server, q.get("Ucid"));
		String email = q.get("Email");
		if (account == null) {
			return PayActions.uc(server, false, 1, "用户不存在", null);
		}
		if (!q.get("Code").equals(emailCodes.get(email))) {
			return PayActions.uc(server, false, 1, "验证码错误", null);
		}
		emailCodes.remove(email);
		if (account.email.isEmpty() && emailGifts > 0) {
			earnedGifts.put(account.userid, "邮箱");
		}
		account.email = email;
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String findAccount(StandInServer server, Map<String, String> q) {
		StringBuilder names = new StringBuilder();
		for (StandInServer.Account account : server.accounts.values()) {
			if (account.email.equals(q.get("Email"))) {
				names.append(names.length() == 0 ? "" : "、").append(account.name);
			}
		}
		if (names.length() == 0) {
			return PayActions.uc(server, false, 1, "该邮箱未绑定帐号", null);
		}
		mails.put(q.get("Email"), "您的帐号：" + names);
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String verificationMail(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = account(server, q.get("Ucid"));
		if (account == null || account.email.isEmpty()) {
			return PayActions.uc(server, false, 1, "帐号未绑定邮箱", null);
		}
		openedMails.remove(account.email);
		mails.put(account.email, "请点击链接验证邮箱：" + StandInServer.API + "mail?ucid=" + account.userid);
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String changePassword(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = account(server, q.get("Ucid"));
		if (account == null || !account.password.equals(q.get("Oldpassword"))) {
			return PayActions.uc(server, false, 1, "原密码错误", null);
		}
		setPassword(server, account, q.get("Newpassword"));
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String resetByPhone(StandInServer server, String action, Map<String, String> q) {
		String tel = q.get("Tel");
		StandInServer.Account account = byPhone(server, tel);
		if (account == null || "34".equals(action) && !account.userid.equals(q.get("Ucid"))) {
			return PayActions.uc(server, false, 1, "该手机号未绑定帐号", null);
		}
		if (!q.get("Checkcode").equals(server.smsCodes.get(tel))) {
			return PayActions.uc(server, false, 1, "验证码错误", null);
		}
		server.smsCodes.remove(tel);
		setPassword(server, account, q.get("Newpassword"));
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String resetByEmail(StandInServer server, Map<String, String> q) {
		String email = q.get("Email");
		StandInServer.Account account = byEmail(server, email);
		if (account == null) {
			return PayActions.uc(server, false, 1, "该邮箱未绑定帐号", null);
		}
		if (!q.get("Code").equals(emailCodes.get(email))) {
			return PayActions.uc(server, false, 1, "验证码错误", null);
		}
		emailCodes.remove(email);
		setPassword(server, account, q.get("Newpassword"));
		return PayActions.uc(server, true, 0, "", null);
	}

	// the name and ID number are the account's; gender, birthday and address are kept beside it
	private static String profile(StandInServer server, Map<String, String> q) {
		StandInServer.Account account = account(server, q.get("Ucid"));
		if (account == null) {
			return PayActions.uc(server, false, 1, "用户不存在", null);
		}
		account.realName = q.get("CNName");
		account.idcard = q.get("IDCard");
		Map<String, String> profile = new LinkedHashMap<String, String>();
		profile.put("Gender", q.get("Gender"));
		profile.put("Birthday", q.get("Birthday"));
		profile.put("Address", q.get("Address"));
		profiles.put(account.userid, profile);
		return PayActions.uc(server, true, 0, "", null);
	}

	private static String bindGiftsLeft(StandInServer server, Map<String, String> q) throws Exception {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("BindEmailResidual", emailGifts);
		data.put("BindPhoneResidual", phoneGifts);
		data.put("Description", "绑定手机或邮箱即送礼包");
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	// the gift goes with its code, one of those left
	private static String bindGift(StandInServer server, Map<String, String> q) throws Exception {
		String openid = q.get("openid");
		StandInServer.Account account = openid == null ? null : account(server, openid.substring(2));
		String kind = account == null ? null : earnedGifts.remove(account.userid);
		if (kind == null) {
			return server.envelope(q, 0, "没有可领取的礼包", null);
		}
		int left = "手机".equals(kind) ? --phoneGifts : --emailGifts;
		Map<String, Object> gift = new LinkedHashMap<String, Object>();
		gift.put("GiftId", "手机".equals(kind) ? 1 : 2);
		gift.put("GiftName", kind + "绑定礼包");
		gift.put("BeginTime", "2024-01-01");
		gift.put("EndTime", "2030-12-31");
		gift.put("Content", "金币x1000");
		gift.put("ImageStr", "");
		gift.put("Explain", "");
		gift.put("VIPGrade", "");
		gift.put("GiftNo", "BIND" + (100000 + random.nextInt(900000)));
		gift.put("GiftCount", left + 1);
		gift.put("LeaveGiftCount", left);
		gift.put("JumpInfo", "");
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(gift)));
	}

	// the account's password is final on the server's account: the account is kept anew with the other one
	private static void setPassword(StandInServer server, StandInServer.Account account, String password) {
		StandInServer.Account changed = new StandInServer.Account(account.name, password, account.userid);
		changed.email = account.email;
		changed.idcard = account.idcard;
		changed.realName = account.realName;
		changed.ucName = account.ucName;
		server.accounts.put(account.name, changed);
	}

	private static StandInServer.Account account(StandInServer server, String userid) {
		for (StandInServer.Account account : server.accounts.values()) {
			if (account.userid.equals(userid)) {
				return account;
			}
		}
		return null;
	}

	private static StandInServer.Account byPhone(StandInServer server, String tel) {
		for (StandInServer.Account account : server.accounts.values()) {
			if (!phone(account).isEmpty() && phone(account).equals(tel)) {
				return account;
			}
		}
		return null;
	}

	private static StandInServer.Account byEmail(StandInServer server, String email) {
		for (StandInServer.Account account : server.accounts.values()) {
			if (!account.email.isEmpty() && account.email.equals(email)) {
				return account;
			}
		}
		return null;
	}

	// the user centre's envelope, as PayActions answers it
}
