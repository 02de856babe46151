/*
 * Part of the stand-in server (see StandInServer): the pay SDK's order, balance, voucher and exit advert actions,
 * computed from the request and the state the server keeps, and the home screen's voucher page (134, signed the
 * RequestTask way). An order is answered paid only when a test put its order id in StandInServer.paidOrders; every
 * other order is answered unpaid.
 */
package stubs;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.zalrezo.pay.base.SignedRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderActions {

	// what a test gives: account name -> its coin balance, account name -> its vouchers, the exit adverts {adimg, adurl}
	public static final Map<String, String> balances = new ConcurrentHashMap<String, String>();
	public static final Map<String, List<Map<String, Object>>> vouchers = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	public static final List<String[]> exitAdverts = new CopyOnWriteArrayList<String[]>();
	// the vouchers the home screen offers: {GameId ("" any game), VoucherName, JumpInfo}
	public static final List<Map<String, String>> offers = new CopyOnWriteArrayList<Map<String, String>>();

	private OrderActions() {
	}

	/**
	 * Gives the account an unused voucher: type 1 takes residual as a rate (0.8 = 20% off, at most mostdiscount), other
	 * types as an amount. Once its timeout ("yyyy-MM-dd...") has passed it is answered among the unusable ones.
	 */
	public static void giveVoucher(String account, String vcode, int vouchertype, String residual, String mostdiscount,
			String timeout) {
		Map<String, Object> voucher = new LinkedHashMap<String, Object>();
		voucher.put("vcode", vcode);
		voucher.put("vstauts", "1");
		voucher.put("timeout", timeout);
		voucher.put("residual", residual);
		voucher.put("price", residual);
		voucher.put("allowcount", 0);
		voucher.put("singlepurchase", "0.00");
		voucher.put("vouchertype", vouchertype);
		voucher.put("mostdiscount", mostdiscount);
		voucher.put("gameid", "");
		vouchers.computeIfAbsent(account, a -> new CopyOnWriteArrayList<Map<String, Object>>()).add(voucher);
	}

	public static void offerVoucher(String gameid, String name, String jumpInfo) {
		Map<String, String> offer = new LinkedHashMap<String, String>();
		offer.put("GameId", gameid);
		offer.put("VoucherName", name);
		offer.put("JumpInfo", jumpInfo);
		offers.add(offer);
	}

	/**
	 * The voucher page (134) of the game asked for, or null for any other action. Its sign is the MD5 of the values
	 * sorted by name ignoring case, followed by the r-th of SignedRequest's keys; its reply is plain JSON.
	 */
	static String answerVoucherPage(StandInServer server, String action, Map<String, String> q) throws Exception {
		if (!"134".equals(action)) {
			return null;
		}
		Field keys = SignedRequest.class.getDeclaredField("signKeys");
		keys.setAccessible(true);
		if (!MD5Util.MD5(StandInServer.sortedValues(q, String.CASE_INSENSITIVE_ORDER) + ((String[]) keys.get(null))[Integer.parseInt(q.get("r"))]).equals(q.get("sign"))) {
			return VipActions.plain(server, 0, "签名错误", null);
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> offer : offers) {
			if (offer.get("GameId").isEmpty() || offer.get("GameId").equals(q.get("GameId"))) {
				found.add(offer);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Rows", VipActions.page(found, q.get("CurrentPage"), q.get("PageSize")));
		return VipActions.plain(server, 1, "", data);
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "76": // the order: paid only when a test set it paid
			server.orders.put(q.get("orderid"), q);
			if (!server.paidOrders.contains(q.get("orderid"))) {
				return server.envelope(q, 0, "订单未支付", null);
			}
			return server.envelope(q, 1, "支付成功", null);
		case "75": { // the account's coin balance
			StandInServer.Account account = account(server, q);
			if (account == null) {
				return server.envelope(q, 0, "请先登录", null);
			}
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("available", balances.containsKey(account.name) ? balances.get(account.name) : "0");
			return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
		}
		case "77": // the account's vouchers of that state for this game, one page
			return vouchers(server, q);
		case "123": { // the exit dialog's adverts, at most adnumber
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (String[] advert : exitAdverts) {
				if (data.size() < Integer.parseInt(q.get("adnumber"))) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("adimg", advert[0]);
					row.put("adurl", advert[1]);
					data.add(row);
				}
			}
			return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
		}
		default:
			return null;
		}
	}

	private static String vouchers(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = account(server, q);
		if (account == null) {
			return server.envelope(q, 0, "请先登录", null);
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> given = vouchers.get(account.name);
		if (given != null) {
			for (Map<String, Object> voucher : given) {
				String gameid = (String) voucher.get("gameid");
				boolean expired = ((String) voucher.get("timeout")).compareTo(VipActions.daysAgo(0)) < 0;
				if ((expired ? "2" : voucher.get("vstauts")).equals(q.get("vstauts")) && (gameid.isEmpty() || gameid.equals(q.get("vgameid")))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(voucher);
					if (expired) {
						row.put("vstauts", "已过期");
					}
					found.add(row);
				}
			}
		}
		int size = Integer.parseInt(q.get("pagesize"));
		int from = Math.min(found.size(), (Integer.parseInt(q.get("currentpage")) - 1) * size);
		int to = Math.min(found.size(), from + size);
		Map<String, Object> pages = new LinkedHashMap<String, Object>();
		pages.put("dataCount", found.size());
		pages.put("isLastPage", to == found.size() ? "1" : "0");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("rdata", found.subList(from, to));
		data.put("pages", pages);
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	// the logged-in account the request's openid names
	static StandInServer.Account account(StandInServer server, Map<String, String> q) {
		for (StandInServer.Account account : server.accounts.values()) {
			if (("op" + account.userid).equals(q.get("openid"))) {
				return account;
			}
		}
		return null;
	}
}
