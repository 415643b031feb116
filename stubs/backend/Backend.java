package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.symerel.SymeRelConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver) that keeps records in memory, one collection per resource.
 * It is one generic engine; the paths the app calls are mapped to (collection, action, options)
 * by the tables in {@link Routes}. Every reply is computed from what was posted before; the only
 * data it starts with is the reference data in stubs/backend/seed/*.json (countries, clubs, ...).
 *
 * A route row is {path, collection, action, option...}; options are "name=value":
 * <ul>
 * <li>reply=top|item|items|data|none: where the record(s) go in the reply (default: items for
 * list, item otherwise); "top" merges the record's fields into the reply itself.</li>
 * <li>asc: a list keeps the order the records were stored in (default: newest first).</li>
 * <li>filter=a,b: posted fields that a list matches records on (when posted and not empty);
 * a filter written a:b matches the posted a against the records' b.</li>
 * <li>id=p: the posted field holding the record's id (default id); key=f: match that posted
 * field against the records' field f instead of their id.</li>
 * <li>mine=f: only records whose field f is the caller's user id; user=f: on create, the
 * caller's id is stored under f (default user_id).</li>
 * <li>set=f:v,...: constant fields stored on create/update.</li>
 * <li>via=coll.f: a list keeps the records whose id is the f of a record of coll that the caller
 * owns (user_id).</li>
 * <li>also=coll:dst&lt;src,...: after create/update, one more record is created in coll; src is a
 * field of the record, 'literal', or me (the caller's id).</li>
 * <li>unique=a,b: create fails when a record with the same values of these fields exists.</li>
 * <li>expand=f: the record of users whose id is the record's f is merged in (nick, avatar, ...)
 * without overwriting the record's own fields.</li>
 * <li>alias=a:b,...: the reply also carries field a under the name b.</li>
 * <li>rename=a:b,...: on create, the posted field a is stored as b.</li>
 * <li>code=f: on create, a new 6-digit code is stored in f; sms=f: the code (or, for password,
 * the new password) is sent by text message to the phone number in field f. The text messages
 * are printed and kept in the collection "sms", as a phone would receive them.</li>
 * <li>from=coll:p: register copies the fields of the record of coll whose id is posted in p,
 * and fails unless the posted code matches its (see code=).</li>
 * </ul>
 */
public final class Backend {

	/** Fields every request carries that are not part of the records. */
	static final Set<String> COMMON = new HashSet<String>(Arrays.asList("signature", "timestamp", "nonce",
			"channel_id", "device_type", "version_id", "api_ver", "login_token", "page_size", "last_cursor",
			"page", "uid"));

	private static Backend running;

	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Map<String, List<Map<String, Object>>> store = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Integer> nextId = new HashMap<String, Integer>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String[]> routes = new HashMap<String, String[]>();
	private HttpServer server;

	/** Starts the server on the port of SymeRelConfig.SERVER, once per process. */
	public static synchronized Backend start() {
		if (running == null) {
			try {
				Backend b = new Backend();
				int port = URI.create(SymeRelConfig.SERVER).getPort();
				b.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
				b.server.createContext("/", ex -> b.handle(ex));
				b.server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "backend");
					t.setDaemon(true);
					return t;
				}));
				b.reset();
				b.server.start();
				running = b;
			} catch (IOException e) {
				throw new IllegalStateException("backend stand-in can't listen on " + SymeRelConfig.SERVER, e);
			}
		}
		return running;
	}

	/** Forgets every record and loads the seed data again. */
	public synchronized void reset() {
		store.clear();
		nextId.clear();
		files.clear();
		routes.clear();
		for (String[][] table : Routes.TABLES) {
			for (String[] row : table) {
				routes.put(row[0], row);
			}
		}
		File[] seeds = new File("stubs/backend/seed").listFiles();
		if (seeds != null) {
			Arrays.sort(seeds);
			for (File seed : seeds) {
				try {
					Map<String, List<Map<String, Object>>> data = gson.fromJson(
							new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
							new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
					for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
						for (Map<String, Object> r : e.getValue()) {
							insert(e.getKey(), (Map<String, Object>) plain(r));
						}
					}
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Gson reads whole numbers as doubles: keep them whole. */
	private static Object plain(Object v) {
		if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		if (v instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (List<?>) v) {
				out.add(plain(o));
			}
			return out;
		}
		if (v instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				out.put(String.valueOf(e.getKey()), plain(e.getValue()));
			}
			return out;
		}
		return v;
	}

	// ---- the records, for the routes and for tests ----

	public synchronized List<Map<String, Object>> records(String coll) {
		List<Map<String, Object>> list = store.get(coll);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			store.put(coll, list);
		}
		return list;
	}

	public synchronized Map<String, Object> insert(String coll, Map<String, Object> rec) {
		if (rec.get("id") == null) {
			int id = nextId.containsKey(coll) ? nextId.get(coll) : 1;
			rec.put("id", String.valueOf(id));
		}
		try {
			nextId.put(coll, Math.max(nextId.containsKey(coll) ? nextId.get(coll) : 1,
					Integer.parseInt(String.valueOf(rec.get("id"))) + 1));
		} catch (NumberFormatException e) {
			// a seed record with a text id: the counter stays
		}
		records(coll).add(rec);
		return rec;
	}

	public synchronized Map<String, Object> find(String coll, String field, Object value) {
		for (Map<String, Object> r : records(coll)) {
			if (value != null && String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				return r;
			}
		}
		return null;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (ex.getRequestMethod().equals("GET") && (path.startsWith("/qiniu/") || path.startsWith("/file/"))) {
				byte[] data;
				synchronized (this) {
					data = files.get(path.substring(path.lastIndexOf('/') + 1));
				}
				send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
				return;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type, params);
			} else if (path.equals("/qiniu/upload")) {
				params.put("_body", storeFile(params.get("key"), body));
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			Map<String, Object> reply = call(path, params);
			int code = reply.containsKey("_http") ? (Integer) reply.remove("_http") : 200;
			send(ex, code, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (RuntimeException e) {
			e.printStackTrace();
			Map<String, Object> err = new LinkedHashMap<String, Object>();
			err.put("status", 500);
			err.put("errmsg", String.valueOf(e));
			send(ex, 500, gson.toJson(err).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Text parts become fields; a file part is kept and its field gets the address it is served at. */
	private void parseMultipart(byte[] body, String type, Map<String, String> into) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String latin = new String(body, StandardCharsets.ISO_8859_1);
		int pos = latin.indexOf(boundary);
		while (pos >= 0) {
			int start = pos + boundary.length();
			if (latin.startsWith("--", start)) {
				break;
			}
			int headEnd = latin.indexOf("\r\n\r\n", start);
			int next = latin.indexOf("\r\n" + boundary, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = latin.substring(start, headEnd);
			byte[] part = Arrays.copyOfRange(body, headEnd + 4, next);
			String name = attr(head, "name");
			if (name != null) {
				if (attr(head, "filename") != null) {
					into.put(name, SymeRelConfig.SERVER + "/file/" + storeFile(null, part));
				} else {
					into.put(name, new String(part, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(name + "=\"");
		if (i < 0) {
			return null;
		}
		int s = i + name.length() + 2;
		return head.substring(s, head.indexOf('"', s));
	}

	private synchronized String storeFile(String key, byte[] data) {
		if (key == null || key.isEmpty()) {
			key = UUID.randomUUID().toString().replace("-", "");
		}
		files.put(key, data);
		return key;
	}

	// ---- the engine ----

	/** Runs the route of path with the posted fields; the reply's "_http" is its HTTP status. */
	public synchronized Map<String, Object> call(String path, Map<String, String> params) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		String[] row = routes.get(path);
		if (row == null) {
			System.err.println("backend stand-in: no route for " + path + " " + params.keySet());
			reply.put("_http", 404);
			return fail(reply, 404, "no such path: " + path);
		}
		Map<String, String> opt = new HashMap<String, String>();
		for (int i = 3; i < row.length; i++) {
			int eq = row[i].indexOf('=');
			opt.put(eq < 0 ? row[i] : row[i].substring(0, eq), eq < 0 ? "" : row[i].substring(eq + 1));
		}
		String coll = row[1];
		String action = row[2];
		Map<String, Object> me = find("users", "login_token", params.get("login_token"));
		String meId = me == null ? null : String.valueOf(me.get("id"));
		reply.put("status", 0);
		reply.put("errmsg", "");
		String replyKey = opt.containsKey("reply") ? opt.get("reply") : action.equals("list") ? "items" : "item";

		Object result;
		switch (action) {
		case "create": {
			Map<String, Object> rec = fields(params, opt.get("id"));
			if (opt.containsKey("rename")) {
				for (String a : opt.get("rename").split(",")) {
					String[] p = a.split(":");
					rec.put(p[1], rec.remove(p[0]));
				}
			}
			if (opt.containsKey("code")) {
				rec.put(opt.get("code"), newCode());
				sms(rec, opt.get("sms"), String.valueOf(rec.get(opt.get("code"))));
			}
			if (opt.containsKey("unique")) {
				for (Map<String, Object> r : records(coll)) {
					boolean same = true;
					for (String f : opt.get("unique").split(",")) {
						same &= String.valueOf(rec.get(f)).equals(String.valueOf(r.get(f)));
					}
					if (same) {
						return fail(reply, 1, "already exists");
					}
				}
			}
			String userField = opt.containsKey("user") ? opt.get("user") : "user_id";
			if (meId != null && !rec.containsKey(userField)) {
				rec.put(userField, meId);
			}
			if (!rec.containsKey("create_at")) {
				rec.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
			}
			setConstants(rec, opt.get("set"));
			insert(coll, rec);
			also(opt.get("also"), rec, meId);
			result = rec;
			break;
		}
		case "list": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			Set<String> allowed = null;
			if (opt.containsKey("via")) {
				String[] via = opt.get("via").split("\\.");
				allowed = new HashSet<String>();
				for (Map<String, Object> r : records(via[0])) {
					if (meId != null && meId.equals(String.valueOf(r.get("user_id")))) {
						allowed.add(String.valueOf(r.get(via[1])));
					}
				}
			}
			for (Map<String, Object> r : records(coll)) {
				if (allowed != null && !allowed.contains(String.valueOf(r.get("id")))) {
					continue;
				}
				if (opt.containsKey("mine") && (meId == null || !meId.equals(String.valueOf(r.get(opt.get("mine")))))) {
					continue;
				}
				if (matches(r, params, opt.get("filter"))) {
					out.add(r);
				}
			}
			if (!opt.containsKey("asc")) {
				Collections.reverse(out);
			}
			result = page(out, params);
			break;
		}
		case "get":
		case "update":
		case "delete": {
			Map<String, Object> rec = byId(coll, params, opt);
			if (rec == null) {
				return fail(reply, 1, "not found");
			}
			if (action.equals("update")) {
				rec.putAll(fields(params, opt.get("id")));
				rec.put("id", rec.get("id"));
				setConstants(rec, opt.get("set"));
				also(opt.get("also"), rec, meId);
			} else if (action.equals("delete")) {
				records(coll).remove(rec);
			}
			result = rec;
			break;
		}
		case "register": {
			Map<String, Object> rec = fields(params, null);
			if (opt.containsKey("from")) {
				String[] from = opt.get("from").split(":");
				Map<String, Object> src = find(from[0], "id", params.get(from[1]));
				if (src == null || !String.valueOf(src.get(opt.get("code"))).equals(params.get(opt.get("code")))) {
					return fail(reply, 1, "邀请码错误");
				}
				for (Map.Entry<String, Object> e : src.entrySet()) {
					if (!e.getKey().equals("id") && !rec.containsKey(e.getKey())) {
						rec.put(e.getKey(), e.getValue());
					}
				}
			}
			if (find(coll, "phone_number", rec.get("phone_number")) != null) {
				return fail(reply, 1, "该手机号已注册");
			}
			rec.put("login_token", UUID.randomUUID().toString().replace("-", ""));
			rec.put("password", hash(params.get("password")));
			setConstants(rec, opt.get("set"));
			insert(coll, rec);
			result = rec;
			break;
		}
		case "login": {
			Map<String, Object> user = null;
			String name = params.containsKey("username") ? params.get("username") : params.get("phone_number");
			for (Map<String, Object> r : records(coll)) {
				if (String.valueOf(r.get("phone_number")).equals(name)
						&& String.valueOf(r.get("password")).equals(hash(params.get("password")))) {
					user = r;
				}
			}
			if (user == null) {
				return fail(reply, 1, "账号或密码错误");
			}
			user.put("login_token", UUID.randomUUID().toString().replace("-", ""));
			result = user;
			break;
		}
		case "me": {
			if (me == null) {
				return fail(reply, 2, "请先登录");
			}
			if (opt.containsKey("update")) {
				me.putAll(fields(params, null));
			}
			result = me;
			break;
		}
		case "password": {
			Map<String, Object> user = me;
			if (opt.containsKey("key")) {
				user = find(coll, opt.get("key"), params.get(opt.get("key")));
			}
			if (user == null) {
				return fail(reply, 1, "用户不存在");
			}
			String old = opt.get("old");
			if (old != null && !String.valueOf(user.get("password")).equals(hash(params.get(old)))) {
				return fail(reply, 1, "原密码错误");
			}
			String password = opt.containsKey("new") ? params.get(opt.get("new")) : newCode();
			user.put("password", hash(password));
			sms(user, opt.get("sms"), password);
			result = user;
			break;
		}
		case "upload": {
			byte[] data = files.get(params.get("_body"));
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("key", params.get("_body"));
			rec.put("name", params.get("_body"));
			rec.put("hash", hash(new String(data, StandardCharsets.ISO_8859_1)));
			rec.put("size", data.length);
			rec.put("w", 0);
			rec.put("h", 0);
			return rec;
		}
		default:
			throw new IllegalStateException("unknown action " + action + " for " + path);
		}
		return shape(reply, replyKey, result, opt);
	}

	private static String newCode() {
		return String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
	}

	private void sms(Map<String, Object> rec, String phoneField, String text) {
		if (phoneField != null) {
			Map<String, Object> msg = new LinkedHashMap<String, Object>();
			msg.put("phone_number", rec.get(phoneField));
			msg.put("text", text);
			insert("sms", msg);
			System.out.println("[SMS to " + rec.get(phoneField) + "] " + text);
		}
	}

	private static Map<String, Object> fail(Map<String, Object> reply, int status, String msg) {
		reply.put("status", status);
		reply.put("errmsg", msg);
		return reply;
	}

	/** The posted fields that belong to a record. */
	private static Map<String, Object> fields(Map<String, String> params, String idParam) {
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!COMMON.contains(e.getKey()) && !e.getKey().startsWith("_") && !e.getKey().equals("id")
					&& !e.getKey().equals(idParam)) {
				rec.put(e.getKey(), e.getValue());
			}
		}
		return rec;
	}

	private Map<String, Object> byId(String coll, Map<String, String> params, Map<String, String> opt) {
		String idParam = opt.containsKey("id") ? opt.get("id") : "id";
		return find(coll, opt.containsKey("key") ? opt.get("key") : "id", params.get(idParam));
	}

	private static boolean matches(Map<String, Object> r, Map<String, String> params, String filter) {
		if (filter == null) {
			return true;
		}
		for (String f : filter.split(",")) {
			String[] pf = f.split(":");
			String v = params.get(pf[0]);
			if (v != null && !v.isEmpty() && !v.equals(String.valueOf(r.get(pf.length > 1 ? pf[1] : pf[0])))) {
				return false;
			}
		}
		return true;
	}

	/** last_cursor is the id of the last record the caller has, page counts from 1. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> params) {
		int size = parse(params.get("page_size"), Integer.MAX_VALUE);
		int from = 0;
		String cursor = params.get("last_cursor");
		if (cursor != null && !cursor.isEmpty() && !cursor.equals("0")) {
			for (int i = 0; i < all.size(); i++) {
				if (cursor.equals(String.valueOf(all.get(i).get("id")))) {
					from = i + 1;
				}
			}
		} else if (params.containsKey("page")) {
			from = (int) Math.min((long) Math.max(parse(params.get("page"), 1) - 1, 0) * size, all.size());
		}
		return new ArrayList<Map<String, Object>>(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
	}

	private static int parse(String s, int dflt) {
		try {
			return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static void setConstants(Map<String, Object> rec, String set) {
		if (set != null) {
			for (String kv : set.split(",")) {
				String[] p = kv.split(":", 2);
				rec.put(p[0], p[1]);
			}
		}
	}

	private void also(String spec, Map<String, Object> rec, String meId) {
		if (spec == null) {
			return;
		}
		String coll = spec.substring(0, spec.indexOf(':'));
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		for (String m : spec.substring(spec.indexOf(':') + 1).split(",")) {
			String[] p = m.split("<", 2);
			String src = p[1];
			extra.put(p[0], src.startsWith("'") ? src.substring(1, src.length() - 1)
					: src.equals("me") ? meId : rec.get(src));
		}
		extra.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
		insert(coll, extra);
	}

	/** Puts the result where the caller's parser reads it, with the fields other records lend it. */
	private Map<String, Object> shape(Map<String, Object> reply, String key, Object result, Map<String, String> opt) {
		Object out = result instanceof List ? new ArrayList<Object>() : null;
		if (result instanceof List) {
			for (Object r : (List<?>) result) {
				((List<Object>) out).add(view((Map<String, Object>) r, opt));
			}
		} else {
			out = view((Map<String, Object>) result, opt);
		}
		if (key.equals("top") && out instanceof Map) {
			reply.putAll((Map<String, Object>) out);
			reply.put("status", 0);
			reply.put("errmsg", "");
		} else if (!key.equals("none")) {
			reply.put(key, out);
		}
		return reply;
	}

	private Map<String, Object> view(Map<String, Object> rec, Map<String, String> opt) {
		Map<String, Object> v = new LinkedHashMap<String, Object>(rec);
		v.remove("password");
		if (opt.containsKey("expand")) {
			for (String f : opt.get("expand").split(",")) {
				Map<String, Object> user = find("users", "id", rec.get(f));
				if (user != null) {
					for (Map.Entry<String, Object> e : user.entrySet()) {
						if (!v.containsKey(e.getKey()) && !e.getKey().equals("password") && !e.getKey().equals("login_token")) {
							v.put(e.getKey(), e.getValue());
						}
					}
				}
			}
		}
		if (opt.containsKey("alias")) {
			for (String a : opt.get("alias").split(",")) {
				String[] p = a.split(":");
				v.put(p[1], rec.get(p[0]));
			}
		}
		return v;
	}

	private static String hash(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
