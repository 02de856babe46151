/*
 * Stand-in for the servers the app talks to, which cannot be had here: the game's update server,
 * the super SDK's server and the pay SDK's server. One HTTP server on 127.0.0.1:80 (stubs/hosts
 * points every host name the code names here). It keeps its state in memory, computes each answer
 * from the request, checks the request's sign the way the client computes it, and DES-encodes and
 * signs its answers the way the client checks them, through the project's own DesUtil, MD5Util and
 * the signing stand-in. Payments stay unpaid unless a test sets an order paid. Used by the tests
 * and the start only.
 */
package stubs;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

	public static final String API = "http://api.provider.example/api/";
	// the URL table keys both SDKs read (GetInterfaceAddress)
	static final int[] KEYS = { 7, 8, 20, 21, 22, 23, 24, 26, 27, 28, 29, 31, 32, 33, 34, 35, 36, 37, 39, 41, 43, 44,
			45, 46, 47, 49, 50, 51, 52, 58, 59, 60, 64, 65, 66, 67, 68, 75, 76, 77, 80, 81, 82, 83, 84, 88, 89, 90,
			91, 93, 95, 96, 98, 99, 100, 101, 104, 107, 114, 115, 116, 119, 120, 121, 122, 123, 124, 125, 128, 129,
			130, 131, 132, 133, 134, 135, 136, 138, 139, 141, 142, 143, 144, 148, 149, 99997 };

	private static StandInServer instance;

	// what a test sets
	public final Map<String, String> sdkParams = new ConcurrentHashMap<String, String>();
	public final Map<String, String> paySwitches = new ConcurrentHashMap<String, String>();
	public final List<Map<String, Object>> notices = new CopyOnWriteArrayList<Map<String, Object>>();
	public volatile String newestVersion;
	public volatile int authCode = 1;
	public volatile boolean updateIndexAvailable = true;
	// actions whose main host fails (503); their "try" backup host answers
	public final Set<String> failOnMainHost = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	// actions that fail on every host
	public final Set<String> failing = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	// what the server keeps
	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
	public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<String, Map<String, String>>();
	public final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	public volatile boolean realNameRequired;
	// codes the server issued: SMS codes by phone number (43), captchas by device (27)
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	// devices (imei) that registered an account; their next registration needs a captcha
	public final Set<String> registeredDevices = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	// the game's goods as the channel prices them (141): GamePriceID -> {CanalPriceID, ProductName, Numbers, GamePrice}
	public final Map<String, String[]> goods = new ConcurrentHashMap<String, String[]>();
	public volatile String payWays = "1,6";
	// orders the server created (50): orderid -> the request; paid ones are set by a test
	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	public final Set<String> paidOrders = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	/** An account of the pay SDK's user centre. */
	public static final class Account {
		public final String name;
		public final String password;
		public final String userid;
		public String email = "";
		public String idcard = "";
		public String realName = "";
		// the user-centre name: the account name until the user picks another (104)
		public String ucName;

		Account(String name, String password, String userid) {
			this.name = name;
			this.password = password;
			this.userid = userid;
			this.ucName = name;
		}
	}

	/** Opens an account as the user centre would on registration. */
	public Account addAccount(String name, String password) {
		Account account = new Account(name, password, "" + (10000 + accounts.size()));
		accounts.put(name, account);
		return account;
	}

	final Gson gson = new Gson();
	private final Random random = new Random();

	interface Answerer {
		String answer(StandInServer server, String action, Map<String, String> q) throws Exception;
	}

	/** Starts the server once for this JVM. */
	public static synchronized StandInServer start() throws Exception {
		if (instance == null) {
			// another loopback address (with a hosts file to match) lets two runs share a machine
			String address = System.getProperty("standin.address", "127.0.0.1");
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), 80), 0);
			final StandInServer server = new StandInServer();
			http.createContext("/", exchange -> server.handle(exchange));
			http.start();
			instance = server;
		}
		return instance;
	}

	/** The requests that reached the action ("action" holds its key or name), oldest first. */
	public List<Map<String, String>> requests(String action) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> request : requests) {
			if (action.equals(request.get("action"))) {
				found.add(request);
			}
		}
		return found;
	}

	private void handle(HttpExchange exchange) {
		try {
			URI uri = exchange.getRequestURI();
			Map<String, String> request = parse(uri.getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), "UTF-8"));
				// the pay SDK URL-encodes each value (ParamsBuilder.signAndEncode) before it posts them as a form
				Map<String, String> payForm = new LinkedHashMap<String, String>(request);
				for (Map.Entry<String, String> e : form.entrySet()) {
					payForm.put(e.getKey(), URLDecoder.decode(e.getValue(), "UTF-8"));
				}
				if (signedByIndex(payForm)) {
					request = payForm;
				} else {
					request.putAll(form);
				}
			}
			String path = uri.getPath();
			String action = path.substring(path.lastIndexOf('/') + 1);
			String host = exchange.getRequestHeaders().getFirst("Host");
			Map<String, String> logged = new LinkedHashMap<String, String>(request);
			logged.put("action", action);
			logged.put("host", host);
			requests.add(logged);
			boolean fails = failing.contains(action) || failOnMainHost.contains(action) && !host.startsWith("try");
			String answer = fails ? null : answer(action, request);
			if (answer == null) {
				exchange.sendResponseHeaders(503, -1);
			} else {
				reply(exchange, answer);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		}
		exchange.close();
	}

	private String answer(String action, Map<String, String> q) throws Exception {
		if ("index_pocket2.php".equals(action)) {
			return updateIndexAvailable ? hotUpdateIndex(q) : null;
		}
		if ("GetInterfaceAddress".equals(action)) {
			if (!MD5Util.MD5(q.get("tag") + q.get("imei") + KPSuperConstants.keys[Integer.parseInt(q.get("r"))]).equals(q.get("sign"))) {
				return envelope(q, 0, "签名错误", null);
			}
			if (authCode != 1) {
				return envelope(q, authCode, "授权参数错误", null);
			}
			List<Map<String, Object>> table = new ArrayList<Map<String, Object>>();
			for (int key : KEYS) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("interenum", key);
				row.put("interaddress", API + key);
				table.add(row);
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("interenum", 99999);
			row.put("interaddress", "false");
			table.add(row);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("rdata", table);
			data.put("urlversion", "1");
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(data)));
		}
		if ("UserAuthUrl".equals(action)) {
			if (!signedWith(q, KPSuperConstants.oauthkeys)) {
				return envelope(q, 0, "签名错误", null);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("url", API + "CheckLogin");
			return envelope(q, 1, "", data);
		}
		// the pay SDK's user centre signs and answers its own way
		String uc = PayActions.answerUserCentre(this, action, q);
		if (uc != null) {
			return uc;
		}
		// the gift and VIP-activity requests are signed another way (transport C)
		String signedGet = VipActions.answerSignedGet(this, action, q);
		if (signedGet != null) {
			return signedGet;
		}
		String voucherPage = OrderActions.answerVoucherPage(this, action, q);
		if (voucherPage != null) {
			return voucherPage;
		}
		if (!signedWith(q, KPSuperConstants.keys) && !signedByIndex(q)) {
			return envelope(q, 0, "签名错误", null);
		}
		String token = q.get("token");
		if (token != null && !token.isEmpty() && !tokens.contains(token)) {
			return envelope(q, 201, "登录已失效，请重新登录", null);
		}
		switch (action) {
		case "138": // SDK params
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(sdkParams)));
		case "142": // notices
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(notices)));
		case "23": { // version check
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			String version = newestVersion == null ? q.get("ver") : newestVersion;
			data.put("pver", version);
			data.put("purl", "http://update.example/pocket/apk/" + version + ".apk");
			data.put("pmd5", MD5Util.MD5(version));
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(data)));
		}
		case "107": { // pay SDK switches
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (Map.Entry<String, String> e : paySwitches.entrySet()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("key", e.getKey());
				row.put("value", e.getValue());
				data.add(row);
			}
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(data)));
		}
		case "141": { // goods map
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (Map.Entry<String, String[]> e : goods.entrySet()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("GamePriceID", e.getKey());
				row.put("CanalPriceID", e.getValue()[0]);
				row.put("ProductName", e.getValue()[1]);
				row.put("Numbers", e.getValue()[2]);
				row.put("GamePrice", e.getValue()[3]);
				data.add(row);
			}
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(data)));
		}
		case "124": { // pay ways
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("configs", payWays);
			return envelope(q, 1, "", DesUtil.encode(gson.toJson(data)));
		}
		case "50": { // create order: the server's order id and time for the game's order
			String orderid = "SO" + (100000 + orders.size());
			orders.put(orderid, q);
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("orderid", orderid);
			data.put("ordertime", "" + System.currentTimeMillis() / 1000);
			data.put("deepattach", q.get("deepattach"));
			return envelope(q, 1, "", data);
		}
		case "22": // role report
		case "116": // role upload
			roles.put(action, q);
			return envelope(q, 1, "", null);
		case "60": // heartbeat
		case "130": // feedback images
		case "131": // log collection
		case "149": // crash log
			return envelope(q, 1, "", null);
		default:
			String answer = PayActions.answer(this, action, q);
			if (answer == null) {
				answer = OrderActions.answer(this, action, q);
			}
			if (answer == null) {
				answer = ChannelActions.answer(this, action, q);
			}
			for (Answerer more : new Answerer[] { CentreActions::answer, SafetyActions::answer, VipActions::answer, AppActions::answer }) {
				if (answer == null) {
					answer = more.answer(this, action, q);
				}
			}
			return answer != null ? answer : envelope(q, 0, "unknown action " + action, null);
		}
	}

	// the index the update server gives for the version code, SDK type and server type asked with
	private String hotUpdateIndex(Map<String, String> q) {
		String base = "http://update.example/pocket/" + q.get("SERTYPE") + "/" + q.get("SDKTYPE") + "/" + q.get("hgVC") + "/";
		Map<String, Object> index = new LinkedHashMap<String, Object>();
		index.put("code", 0);
		index.put("loaderUrl", base + "loader.js");
		index.put("updateUrl", base);
		return gson.toJson(index);
	}

	// sign = MD5(values sorted by name + key[r]), as BaseRequest.signParams/signAndEncodeParams make it
	private static boolean signedWith(Map<String, String> q, String[] keys) {
		try {
			return MD5Util.MD5(sortedValues(q, null) + keys[Integer.parseInt(q.get("r"))]).equals(q.get("sign"));
		} catch (Exception e) {
			return false;
		}
	}

	// the pay SDK's sign: Encrypt(values sorted by name, type 6, index r), as ParamsBuilder makes it
	private static boolean signedByIndex(Map<String, String> q) {
		try {
			return encrypt(sortedValues(q, null), Integer.parseInt(q.get("r"))).equals(q.get("sign"));
		} catch (Exception e) {
			return false;
		}
	}

	// the request's values but the sign, their names sorted in that order (null: as Strings compare)
	static String sortedValues(Map<String, String> q, Comparator<String> order) {
		List<String> names = new ArrayList<String>(q.keySet());
		names.remove("sign");
		Collections.sort(names, order);
		StringBuilder values = new StringBuilder();
		for (String name : names) {
			values.append(q.get(name));
		}
		return values.toString();
	}

	static String encrypt(String source, int index) {
		SDKCJEncrypt sign = new SDKCJEncrypt();
		sign.setSource(source);
		sign.setCryptType(6);
		sign.setIndex(index);
		return SDKEncryptJni.getInstance().Encrypt(sign, null);
	}

	// the answer envelope: code, msg, data, and sign = Encrypt(code + tag + imei, type 6, r)
	String envelope(Map<String, String> q, int code, String msg, Object data) {
		int r = random.nextInt(8);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("code", code);
		answer.put("msg", msg);
		answer.put("data", data);
		answer.put("sign", encrypt(code + q.get("tag") + q.get("imei"), r));
		answer.put("r", r);
		return gson.toJson(answer);
	}

	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return values;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			// a bare name is a null value (HttpClient posts it so), which the clients sign as "null"
			values.put(name, eq < 0 ? "null" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, String body) throws Exception {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
