/*
 * Part of the stand-in server (see StandInServer): the pay SDK's account-centre, float-icon, message and help actions,
 * computed from the request and the state the server keeps.
 */
package stubs;

import com.beltato.supersdk.utils.DesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CentreActions {

	// what a test gives: system messages {mid, title, content}, game messages {mid, title, content, url, time},
	// adverts by scene (adtype) {adid, pid, adimg, adname, adurl, position}, help entries {title, content},
	// the float icon's tip (null: none)
	public static final List<String[]> systemMessages = new CopyOnWriteArrayList<String[]>();
	public static final List<String[]> gameMessages = new CopyOnWriteArrayList<String[]>();
	public static final Map<String, List<String[]>> adverts = new ConcurrentHashMap<String, List<String[]>>();
	public static final List<String[]> helps = new CopyOnWriteArrayList<String[]>();
	public static volatile Map<String, Object> logoTip;
	// what the server keeps: the system messages each account has read (account name -> mids)
	public static final Map<String, Set<String>> readMessages = new ConcurrentHashMap<String, Set<String>>();

	private CentreActions() {
	}

	/** Sets the float icon's tip: its title, the screen its action opens (actiontype 1-10, with actiondata) and how often it shows. */
	public static void setLogoTip(String title, String actiontype, String actiondata, int count) {
		Map<String, Object> tip = new LinkedHashMap<String, Object>();
		tip.put("title", title);
		tip.put("actiondata", actiondata);
		tip.put("actiontype", actiontype);
		tip.put("actiontitle", title);
		tip.put("shownew", "1");
		tip.put("count", count);
		tip.put("time", 5);
		logoTip = tip;
	}

	/** The answer to one of these actions, or null when the action is not one of them. */
	static String answer(StandInServer server, String action, Map<String, String> q) throws Exception {
		switch (action) {
		case "8": // the account's system messages, read ones with mstatus 1
			return systemMessages(server, q);
		case "21": // mark a system message read
			return markRead(server, q);
		case "24": // how many system messages the account has not read
			return unreadCount(server, q);
		case "114": // game messages newer than msgid, one page
			return gameMessages(server, q);
		case "58": { // the adverts of the scene
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (String[] advert : adverts.getOrDefault(q.get("adtype"), Collections.<String[]>emptyList())) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("adid", advert[0]);
				row.put("pid", advert[1]);
				row.put("adimg", advert[2]);
				row.put("adname", advert[3]);
				row.put("adurl", advert[4]);
				row.put("position", advert[5]);
				data.add(row);
			}
			return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
		}
		case "59": // advert report (kept in the request log)
			return server.envelope(q, 1, "", null);
		case "128": { // help entries: a bare array
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (String[] help : helps) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("title", help[0]);
				row.put("content", help[1]);
				data.add(row);
			}
			return server.gson.toJson(data);
		}
		case "135": // the float icon's tip at login
		case "136": { // the float icon's tip after a pay (no shownew)
			Map<String, Object> tip = logoTip;
			if (tip == null) {
				return server.envelope(q, 0, "无提示", null);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>(tip);
			if ("136".equals(action)) {
				data.remove("shownew");
			}
			return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
		}
		default:
			return null;
		}
	}

	private static String systemMessages(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = account(server, q);
		if (account == null) {
			return server.envelope(q, 0, "请先登录", null);
		}
		Set<String> read = readMessages.getOrDefault(account.name, Collections.<String>emptySet());
		List<Map<String, Object>> rdata = new ArrayList<Map<String, Object>>();
		for (String[] message : systemMessages) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("mid", message[0]);
			row.put("mtitle", message[1]);
			row.put("mcontent", message[2]);
			row.put("mstatus", read.contains(message[0]) ? 1 : 0);
			rdata.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("rdata", rdata);
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	private static String markRead(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = account(server, q);
		if (account == null) {
			return server.envelope(q, 0, "请先登录", null);
		}
		for (String[] message : systemMessages) {
			if (message[0].equals(q.get("msgid"))) {
				readMessages.computeIfAbsent(account.name, a -> ConcurrentHashMap.<String>newKeySet()).add(message[0]);
				return server.envelope(q, 1, "", null);
			}
		}
		return server.envelope(q, 0, "消息不存在", null);
	}

	private static String unreadCount(StandInServer server, Map<String, String> q) throws Exception {
		StandInServer.Account account = account(server, q);
		if (account == null) {
			return server.envelope(q, 0, "请先登录", null);
		}
		Set<String> read = readMessages.getOrDefault(account.name, Collections.<String>emptySet());
		int count = 0;
		for (String[] message : systemMessages) {
			if (!read.contains(message[0])) {
				count++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("count", count);
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	// messages whose number is above msgid (none stored yet: all), in pages of pagesize from page currentpage (0 the first)
	private static String gameMessages(StandInServer server, Map<String, String> q) throws Exception {
		long after = q.get("msgid") != null && q.get("msgid").matches("\\d+") ? Long.parseLong(q.get("msgid")) : 0;
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (String[] message : gameMessages) {
			if (Long.parseLong(message[0]) > after) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("mid", message[0]);
				row.put("mtitle", message[1]);
				row.put("mcontent", message[2]);
				row.put("url", message[3]);
				row.put("mtime", message[4]);
				found.add(row);
			}
		}
		int size = Integer.parseInt(q.get("pagesize"));
		int from = Math.min(found.size(), Integer.parseInt(q.get("currentpage")) * size);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("rdata", found.subList(from, Math.min(found.size(), from + size)));
		return server.envelope(q, 1, "", DesUtil.encode(server.gson.toJson(data)));
	}

	// the logged-in account the request's openid names
	private static StandInServer.Account account(StandInServer server, Map<String, String> q) {
		for (StandInServer.Account account : server.accounts.values()) {
			if (("op" + account.userid).equals(q.get("openid"))) {
				return account;
			}
		}
		return null;
	}
}
