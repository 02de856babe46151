/*
 * Part of the stand-in server (see StandInServer): the pay SDK's VIP, gift, voucher-tip, record and user-stats actions,
 * computed from the request and the state the server keeps. The user centre's VIP and coin-record requests (transport
 * B) come to answerUserCentre once PayActions has checked their sign and opened their Data; the gift and VIP-activity
 * requests (transport C: sign = Encrypt(type 6, index 9) of the MD5 of the values sorted by name whatever the case,
 * answered as plain JSON {code, msg, data}) come to answerSignedGet before the server's own sign check.
 */
package stubs;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class VipActions {

	// the privilege types (82) and privileges (83) the VIP centre shows: {ID, PTypeName}, {type, ID, PName, PExplain}
	static final String[][] TYPES = { { "1", "专属特权" }, { "2", "尊贵特权" } };
	static final String[][] PRIVILEGES = { { "1", "11", "专属客服", "一对一专属客服" }, { "1", "12", "私人管家", "重要活动提醒" },
			{ "2", "21", "生日礼包", "生日当月领取专属礼包" } };
	// the customer-service staff a user may pick for privilege 11 (88, 89): {ESQID, ESQName}
	static final String[][] STAFF = { { "7", "客服小美" }, { "8", "客服小靠" } };

	// what a test gives: the gifts (giveGift), the VIP activities {Img, Url}, and by account name the pay records
	// {rtime, amount, rtype, pay} and the coin records {Time, Amount, Remark}
	public static final List<Map<String, Object>> gifts = new CopyOnWriteArrayList<Map<String, Object>>();
	public static final List<Map<String, String>> activities = new CopyOnWriteArrayList<Map<String, String>>();
	public static final Map<String, List<Map<String, Object>>> payRecords = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	public static final Map<String, List<Map<String, String>>> coinRecords = new ConcurrentHashMap<String, List<Map<String, String>>>();
	// what the server keeps, by user-centre id: the gift codes handed out (gift id -> code), the captcha of the
	// gift screen (98), the day of the last sign-in (95), the staff picked (89); by account name the vouchers
	// already announced (132)
	public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<String, Map<String, String>>();
	public static final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	public static final Map<String, String> signDays = new ConcurrentHashMap<String, String>();
	public static final Map<String, String> staff = new ConcurrentHashMap<String, String>();
	static final Map<String, List<String>> announced = new ConcurrentHashMap<String, List<String>>();

	private static final Random random = new Random();

	private VipActions() {
	}

	/** Offers a gift to the VIP grades listed ("0,1,2"), with one code for each user who may receive it. */
	public static void giveGift(int id, String name, String vipGrade, String... codes) {
		Map<String, Object> gift = new LinkedHashMap<String, Object>();
		gift.put("GiftId", id);
		gift.put("GiftName", name);
		gift.put("BeginTime", "2026-01-01");
		gift.put("EndTime", "2027-12-31");
		gift.put("Content", "<p>" + name + "</p>");
		gift.put("ImageStr", "");
		gift.put("Explain", name);
		gift.put("VIPGrade", vipGrade);
		gift.put("JumpInfo", "");
		gift.put("codes", new CopyOnWriteArrayList<String>(Arrays.asList(codes)));
		gift.put("GiftCount", codes.length);
		gifts.add(gift);
	}

	/** A payment of the account that many days ago; pay holds the parts as name, amount, name, amount... */
	public static void addPayRecord(String account, int daysAgo, String amount, int rtype, String... pay) {
		List<Map<String, String>> parts = new ArrayList<Map<String, String>>();
		for (int i = 0; i + 1 < pay.length; i += 2) {
			Map<String, String> part = new LinkedHashMap<String, String>();
			part.put("payname", pay[i]);
			part.put("payprice", pay[i + 1]);
			parts.add(part);
		}
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("rtime", daysAgo(daysAgo));
		record.put("amount", amount);
		record.put("rtype", rtype);
		record.put("pay", parts);
		payRecords.computeIfAbsent(account, a -> new CopyOnWriteArrayList<Map<String, Object>>()).add(record);
	}

	/** A change of the account's coins that many days ago. */
	public static void addCoinRecord(String account, int daysAgo, String amount, String remark) {
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("Time", daysAgo(daysAgo));
		record.put("Amount", amount);
		record.put("Remark", remark);
		coinRecords.computeIfAbsent(account, a -> new CopyOnWriteArrayList<Map<String, String>>()).add(record);
	}

	static String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	/** The answer to one of these actions (transport A), or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "7": // the account's payments of the last timetype days, one page
			return payRecords(server, q);
		case "132": // the account's vouchers not yet announced
			return voucherTips(server, q);
		case "115": // the user's taps by menu, counted since the last report
			return q.get("menutypes").split(",").length == q.get("counts").split(",").length ? server.envelope(q, 1, "", null)
					: server.envelope(q, 0, "参数错误", null);
		default:
			return null;
		}
	}

	private static String payRecords(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = OrderActions.account(server, q);
		if (account == null) {
			return server.envelope(q, 0, "请先登录", null);
		}
		String from = daysAgo(Integer.parseInt(q.get("timetype")));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : payRecords.getOrDefault(account.name, Collections.<Map<String, Object>>emptyList())) {
			if (((String) record.get("rtime")).compareTo(from) >= 0) {
				found.add(record);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("rdata", page(found, q.get("currentpage"), q.get("pagesize")));
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	private static String voucherTips(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = OrderActions.account(server, q);
		if (account == null) {
			return server.envelope(q, 0, "请先登录", null);
		}
		List<String> shown = announced.computeIfAbsent(account.name, a -> new CopyOnWriteArrayList<String>());
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> voucher : OrderActions.vouchers.getOrDefault(account.name,
				Collections.<Map<String, Object>>emptyList())) {
			if (!shown.contains(voucher.get("vcode")) && "1".equals(voucher.get("vstauts"))) {
				shown.add((String) voucher.get("vcode"));
				found.add(voucher);
			}
		}
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(found)));
	}

	/**
	 * The answer to a user-centre VIP or coin-record request whose sign PayActions checked, with the values of its
	 * Data among q, or null when the action is not one of them.
	 */
	static String answerUserCentre(StandInServer server, String action, Map<String, String> q) throws Exception {
		if (!Arrays.asList("81", "82", "83", "84", "88", "89", "95", "101").contains(action)) {
			return null;
		}
		String ucid = q.containsKey("Ucid") ? q.get("Ucid") : q.get("UserID");
		StandInServer.Account account = null;
		for (StandInServer.Account a : server.accounts.values()) {
			if (a.userid.equals(ucid)) {
				account = a;
			}
		}
		if (account == null) {
			return PayActions.uc(server, false, 1, "用户不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		switch (action) {
		case "81": // the growth page of the user
			data.put("Url", StandInServer.API + "growth?UserID=" + ucid);
			return PayActions.uc(server, true, 0, "", data);
		case "82": { // the privilege types
			List<Map<String, String>> types = new ArrayList<Map<String, String>>();
			for (String[] type : TYPES) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("ID", type[0]);
				row.put("PTypeName", type[1]);
				types.add(row);
			}
			data.put("PTypeList", types);
			data.put("GrowthImgPath", StandInServer.API + "growth.png");
			return PayActions.uc(server, true, 0, "", data);
		}
		case "83": // the privileges of a type, one page
		case "84": { // the privileges the user can set up
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (String[] privilege : PRIVILEGES) {
				if ("83".equals(action) ? privilege[0].equals(q.get("PTypeID")) : "1".equals(privilege[0])) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("ID", privilege[1]);
					row.put("PName", privilege[2]);
					row.put("PExplain", privilege[3]);
					found.add(row);
				}
			}
			data.put("PrivilegeList", page(found, q.get("CurrentPage"), q.get("PageSize")));
			return PayActions.uc(server, true, 0, "", data);
		}
		case "88": { // the settings of a privilege: the staff to pick from (11), the bound phone (12)
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("ID", q.get("PID"));
			info.put("BindMobile", account.name.matches("1\\d{10}") ? 1 : 0);
			data.put("PrivilegeInfo", info);
			if ("11".equals(q.get("PID"))) {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (String[] one : STAFF) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("ESQID", one[0]);
					row.put("ESQName", one[1]);
					list.add(row);
				}
				Map<String, Object> service = new LinkedHashMap<String, Object>();
				service.put("PSList", list);
				data.put("PrivateService", service);
			} else if (!"12".equals(q.get("PID"))) {
				return PayActions.uc(server, false, 1, "该特权无需设置", null);
			}
			return PayActions.uc(server, true, 0, "", data);
		}
		case "89": { // the staff the user picks for privilege 11
			JSONObject set = new JSONObject(q.get("SetData"));
			if (!"11".equals(q.get("PID")) || !Arrays.asList("7", "8").contains(set.optString("ESQID"))) {
				return PayActions.uc(server, false, 1, "特权设置失败", null);
			}
			staff.put(ucid, set.getString("ESQID"));
			return PayActions.uc(server, true, 0, "", null);
		}
		case "95": { // sign-in: 1 signed now, 2 already signed today
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			data.put("SignStatus", today.equals(signDays.put(ucid, today)) ? 2 : 1);
			return PayActions.uc(server, true, 0, "", data);
		}
		default: { // 101: the coin records between BeginTime and EndTime, one page
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> record : coinRecords.getOrDefault(account.name,
					Collections.<Map<String, String>>emptyList())) {
				if (record.get("Time").compareTo(q.get("BeginTime")) >= 0 && record.get("Time").compareTo(q.get("EndTime")) <= 0) {
					found.add(record);
				}
			}
			data.put("List", page(found, q.get("CurrentPage"), q.get("PageSize")));
			return PayActions.uc(server, true, 0, "", data);
		}
		}
	}

	/**
	 * The answer to a gift or VIP-activity request (transport C), or null when the action is not one of them. The
	 * server's own sign check comes after this, since these requests are signed another way.
	 */
	static String answerSignedGet(StandInServer server, String action, Map<String, String> q) throws Exception {
		if (!Arrays.asList("91", "93", "98", "100").contains(action)) {
			return null;
		}
		SDKCJEncrypt md5 = new SDKCJEncrypt();
		md5.setSource(StandInServer.sortedValues(q, String.CASE_INSENSITIVE_ORDER));
		md5.setCryptType(0);
		md5.setSource(SDKEncryptJni.getInstance().Encrypt(md5, null));
		md5.setCryptType(6);
		md5.setIndex(9);
		if (!SDKEncryptJni.getInstance().Encrypt(md5, null).equals(q.get("sign"))) {
			return plain(server, 0, "签名错误", null);
		}
		String userId = q.get("UserId");
		Map<String, String> mine = userId == null ? null : received.computeIfAbsent(userId, u -> new ConcurrentHashMap<String, String>());
		switch (action) {
		case "100": // the VIP activities
			return plain(server, 1, "", activities);
		case "98": { // a new captcha for the gift screen
			String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < 4; i++) {
				code.append(letters.charAt(random.nextInt(letters.length())));
			}
			captchas.put(userId, code.toString());
			return plain(server, 1, "", code.toString());
		}
		case "91": { // the gifts of the grade asked for (-2 any), or only those the user received (GetMyGift 1)
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> gift : gifts) {
				String id = "" + gift.get("GiftId");
				boolean grade = "-2".equals(q.get("VipGrade")) || Arrays.asList(((String) gift.get("VIPGrade")).split(",")).contains(q.get("VipGrade"));
				if (grade && (!"1".equals(q.get("GetMyGift")) || mine.containsKey(id))
						&& ((String) gift.get("GiftName")).contains(q.get("KeyWord"))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(gift);
					row.remove("codes");
					row.put("LeaveGiftCount", ((List<?>) gift.get("codes")).size());
					row.put("GiftNo", mine.containsKey(id) ? mine.get(id) : "");
					rows.add(row);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("Rows", page(rows, q.get("CurrentPageIndex"), q.get("PageSize")));
			return plain(server, 1, "", data);
		}
		default: { // 93: receive a gift with the captcha shown
			String captcha = captchas.get(userId);
			if (captcha == null || !captcha.equalsIgnoreCase(q.get("Codes"))) {
				return plain(server, 0, "验证码错误", null);
			}
			captchas.remove(userId);
			for (Map<String, Object> gift : gifts) {
				String id = "" + gift.get("GiftId");
				if (id.equals(q.get("GiftId"))) {
					@SuppressWarnings("unchecked")
					List<String> codes = (List<String>) gift.get("codes");
					if (mine.containsKey(id)) {
						return plain(server, 0, "您已领取过该礼包", null);
					}
					if (!Arrays.asList(((String) gift.get("VIPGrade")).split(",")).contains(q.get("VipGrade"))) {
						return plain(server, 0, "VIP等级不足", null);
					}
					if (codes.isEmpty()) {
						return plain(server, 0, "礼包已领完", null);
					}
					mine.put(id, codes.remove(0));
					return plain(server, 1, "", mine.get(id));
				}
			}
			return plain(server, 0, "礼包不存在", null);
		}
		}
	}

	static <T> List<T> page(List<T> all, String current, String size) {
		int pageSize = Integer.parseInt(size);
		int from = Math.min(all.size(), (Integer.parseInt(current) - 1) * pageSize);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}

	// transport C's plain envelope
	static String plain(StandInServer server, int code, String msg, Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("code", code);
		answer.put("msg", msg);
		answer.put("data", data);
		return server.gson.toJson(answer);
	}
}
