package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.symerel.SymeRelConfig;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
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
 * <li>reply=top|item|items|data|both|none: where the record(s) go in the reply (default: items for
 * list, item otherwise); "top" merges the record's fields into the reply itself, "both" puts the
 * record under item and merges it too.</li>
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
 * <li>page=s:c: the posted fields holding the page size and the cursor (default page_size and
 * last_cursor).</li>
 * <li>each=f: create stores one record per element of the JSON array posted in f (each element's
 * fields over the other posted ones) and answers with the list of them.</li>
 * <li>caller=dst:src,...: on create/update, the caller's field src is stored as dst.</li>
 * <li>file=dst&lt;src,...: on create/update, dst is the address at which the uploaded file whose
 * key is in src is served.</li>
 * <li>running=dst:amount:group:f=v: after create/update/delete, each record of the group (same
 * value of field group) gets in dst the sum of amount over the group's records stored up to it,
 * counting it negative where field f is v; create/update fail when amount is not a number.</li>
 * <li>count=dst&lt;coll.f,...: the reply carries in dst how many records of coll have f equal to
 * the record's id; last=dst&lt;coll.f.src,...: the field src of the newest of them ("" when none);
 * join=dst&lt;coll.f[@src]: the list of them (matched against the record's field src instead of
 * its id).</li>
 * <li>mark=dst:v&lt;coll.f: dst is v when the caller (user_id) has a record in coll whose f is the
 * record's id; own=dst: dst is 1 when the record's user_id is the caller, else 0.</li>
 * <li>flag=a,b&lt;coll.f@p: a list's reply carries a, b = 1 when the caller (user_id) has a record in
 * coll whose f is the posted p, else 0.</li>
 * <li>mine=f also limits get/update/delete to the caller's records.</li>
 * <li>json=p: on create, the posted field p holds a JSON object whose fields (but its id) are
 * stored.</li>
 * <li>date=a,b: on create/update, these fields are stored as seconds: a yyyy-MM-dd text is read as
 * that day, a count of milliseconds is divided by 1000.</li>
 * <li>any=v: a posted filter value v matches every record (e.g. 0 for "all countries").</li>
 * <li>via=coll.f@g: as via, but matching the records' field g instead of their id.</li>
 * <li>inbox=to,sel,v=rule,...: a list keeps the records meant for the caller that the caller did
 * not write (user_id) and was not given before, and marks them given: the rule picked by the
 * record's field sel is "me" (field to is the caller's id) or coll.f (field to is the f of a
 * record of coll that the caller owns).</li>
 * <li>group=k:f: a list's reply holds one entry per value of field f, {k: value, items: [...]}.</li>
 * <li>me=dst&lt;coll.f.src,...: dst is the field src of the caller's (user_id) newest record in
 * coll whose f is the record's id ("" when none); @g matches the record's field g instead.</li>
 * <li>label=dst&lt;coll.f+coll.f...: dst is the titles of the records of each coll whose id is (one
 * of the comma-separated ids in) the record's f, joined by spaces.</li>
 * <li>alias reads the reply's fields, so it can rename what expand lends; a field that is absent
 * (or null) is not aliased; alias=a|b|c:d gives d the first of a, b, c that is not empty.</li>
 * <li>sum=dst&lt;coll.f.src,...: dst is the total of the field src over the records of coll whose f
 * is the record's id; rank=dst&lt;coll.k.g@src: dst is the field k of the record of coll with the
 * highest g not above the reply's src (a grade from an integral), after sum, before label.</li>
 * <li>decode=f,...: on update, these posted fields, which the app URL-encodes itself, are decoded.</li>
 * <li>rename, date= and need=f:message (fails when f is posted empty) also apply to the action
 * "me" with update; mark takes several specs, comma-separated.</li>
 * <li>near=dst:la,lo: a list replies nearest first to the posted la, lo (the records' own la, lo), with
 * the distance in dst ("3.2km"; "" and last when unknown).</li>
 * <li>Seed: "{server}" in seed/*.json stands for the server's address; seed/files/NAME is served
 * at /file/NAME.</li>
 * <li>take: a list also removes the records it replies with (a queue: each is given once).</li>
 * <li>calc=name: after the action, the computation that an area's table registered under this
 * name ({@link #calc}) derives the result from the records (scores, averages ...); it answers
 * the new result, or a String: the error message of a failed call.</li>
 * <li>copy=coll.g=h:dst&lt;src,...;...: on create, the fields src of the record of coll whose g
 * is the record's (else the posted) h, or the caller's id for h = me, are stored as dst ('v' for a
 * constant); need=f:message: create fails with the message when f is still missing then.</li>
 * <li>files=dst&lt;src:g: on create, the uploaded files listed in src (key_w_h_size,...) are stored
 * in dst as a list of {g: the address the file is served at}.</li>
 * <li>dup=dst&lt;src,...: after create, the record's field src (its id too) is also stored as dst.</li>
 * <li>where=f:v,...: a list keeps the records whose field f is v; like=p:f|g: a list keeps the
 * records whose field f or g holds the posted p.</li>
 * <li>via=coll.f[@g]+me: as via, and the caller's own records too.</li>
 * <li>parent=coll:p: the reply is the record of coll whose id is posted in p (with the options
 * that shape a record), instead of the one acted on.</li>
 * <li>rename also applies to update (and only moves the fields that were posted); an
 * also= literal may hold commas ('1,2'); me=dst&lt;coll.f.src|v gives v instead of "" when the
 * caller has no such record; same=v:f,...: on update, fields f posted as v keep their stored
 * value (e.g. 0 for "not chosen").</li>
 * <li>also=...;...: several more records; mark=dst:v:w: w when the caller has no such record;
 * count=dst&lt;f (no collection): the size of the record's list field f.</li>
 * <li>hide=f,...: the reply leaves out these fields of the record (e.g. login_token).</li>
 * <li>id=a,b key=f,g: get/update/delete (and password) find the record whose f is the posted a and
 * whose g the posted b; who=p: via= takes the records of coll whose user_id is the posted p, not the caller.</li>
 * <li>notice=t:s:f: after the action, a notice of type t (1 team, 2 group) and subtype s (0 notice, 1
 * game, 2 activity, 3 join request: for the managers only) about the team or group whose id is the
 * record's f (f&gt;coll.g: the g of the record of coll whose id is the record's f) is queued for its
 * other members; push: each of them is pushed the record's title and
 * content too. trend=t:s:f: a trend of type t (1 team, 5 group, 3 appointment, with subtype s: 1
 * space, 2 album, 3 notice; 4 the caller's friends' activity) for the others (a team's also as a hot-team
 * trend, type 2, for each user not in it); points=n:invited (a
 * registration: each inviter of the phone number) and points=n:played (a closed game: each member
 * with a result, in its team or group) earn n points. See {@link News}.</li>
 * <li>unless=coll.f@g: a list leaves out the records whose g is the f of a record of coll that the
 * caller owns (user_id), e.g. what a user the caller blocked wrote; after inbox, so they stay given.</li>
 * <li>now=f: on update, f is stored as the time of the update, in seconds.</li>
 * </ul>
 * The action "page" serves a web page: the html field of the record of the collection whose field
 * path is the requested path (404 when none); with calc=, the page that the computation makes of
 * the record found by id= (see get). A path that no row names may carry fields after the path of
 * a row, as /name/value pairs (/symerel/blog/index/id/1/uid/2).
 */
public final class Backend {

	/** Fields every request carries that are not part of the records. */
	static final Set<String> COMMON = new HashSet<String>(Arrays.asList("signature", "timestamp", "nonce",
			"channel_id", "device_type", "version_id", "api_ver", "login_token", "page_size", "last_cursor",
			"page", "uid"));

	private static Backend running;

	/** A computation of an area's table, see calc=. */
	public interface Calc {
		Object run(Backend backend, Object result, Map<String, String> params, String meId);
	}

	private static final Map<String, Calc> CALCS = new HashMap<String, Calc>();

	/** Registers a computation for the calc= option. */
	public static void calc(String name, Calc calc) {
		CALCS.put(name, calc);
	}

	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Map<String, List<Map<String, Object>>> store = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Integer> nextId = new HashMap<String, Integer>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String[]> routes = new HashMap<String, String[]>();
	private HttpServer server;

	/**
	 * Starts the server on the port of SymeRelConfig.SERVER, once per process; each Robolectric
	 * sandbox (a test of another graphics mode) has its own copy of this class, and the copy that
	 * starts takes the port over from the server that the JVM's properties name.
	 */
	public static synchronized Backend start() {
		Object holder = System.getProperties().get("symerel.backend");
		if (running == null || running.server != holder) {
			try {
				if (holder instanceof HttpServer) {
					((HttpServer) holder).stop(0);
				}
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
				// The server's dispatcher thread takes the daemon state of the thread that starts it:
				// a daemon, so that it neither keeps the JVM alive nor counts as the app being busy.
				Thread starter = new Thread(() -> b.server.start());
				starter.setDaemon(true);
				starter.start();
				starter.join();
				System.getProperties().put("symerel.backend", b.server);
				running = b;
			} catch (IOException | InterruptedException e) {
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
					if (seed.isDirectory()) {
						// seed/files: files served at /file/NAME (pictures the seed records show)
						for (File f : seed.listFiles()) {
							files.put(f.getName(), Files.readAllBytes(f.toPath()));
						}
						continue;
					}
					Map<String, List<Map<String, Object>>> data = gson.fromJson(
							new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)
									.replace("{server}", SymeRelConfig.SERVER),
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
					if (data == null && path.startsWith("/qiniu/")) {
						// a key with slashes (image/user/1/x.jpg): all that follows the space's host
						data = files.get(path.substring(path.indexOf('/', "/qiniu/".length()) + 1));
					}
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
			if (reply.containsKey("_html")) {
				send(ex, code, String.valueOf(reply.get("_html")).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
				return;
			}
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
		// the boundary ends at the next parameter of the type, if any ("; charset=...")
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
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
		// a path that no row names may carry fields after a row's path, as /name/value pairs
		String[] seg = path.split("/");
		for (int n = seg.length - 2; row == null && n > 1; n -= 2) {
			row = routes.get(String.join("/", Arrays.copyOf(seg, n)));
			for (int i = n; row != null && i < seg.length; i += 2) {
				params.put(seg[i], seg[i + 1]);
			}
		}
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
			if (opt.containsKey("json")) {
				Map<String, Object> obj = (Map<String, Object>) plain(gson.fromJson(String.valueOf(rec.remove(opt.get("json"))), Map.class));
				obj.remove("id");
				rec.putAll(obj);
			}
			dates(rec, opt.get("date"));
			rename(rec, opt.get("rename"));
			if (opt.containsKey("code")) {
				rec.put(opt.get("code"), newCode());
				sms(rec, opt.get("sms"), String.valueOf(rec.get(opt.get("code"))));
			}
			String userField = opt.containsKey("user") ? opt.get("user") : "user_id";
			if (meId != null && !rec.containsKey(userField)) {
				rec.put(userField, meId);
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
			if (!rec.containsKey("create_at")) {
				rec.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
			}
			setConstants(rec, opt.get("set"));
			copy(rec, opt.get("copy"), params, meId);
			if (opt.containsKey("need") && (rec.get(opt.get("need").split(":")[0]) == null)) {
				return fail(reply, 1, opt.get("need").split(":", 2)[1]);
			}
			files(rec, opt.get("files"));
			if (opt.containsKey("each")) {
				List<Map<String, Object>> made = new ArrayList<Map<String, Object>>();
				Object array = rec.remove(opt.get("each"));
				for (Object e : (List<?>) plain(gson.fromJson(String.valueOf(array), List.class))) {
					Map<String, Object> one = new LinkedHashMap<String, Object>(rec);
					one.putAll((Map<String, Object>) e);
					stamp(one, opt, me);
					made.add(insert(coll, one));
				}
				result = made;
				break;
			}
			stamp(rec, opt, me);
			if (!isAmount(rec, opt.get("running"))) {
				return fail(reply, 1, "amount is not a number");
			}
			insert(coll, rec);
			dup(rec, opt.get("dup"));
			running(coll, opt.get("running"), rec);
			also(opt.get("also"), rec, meId);
			result = rec;
			break;
		}
		case "list": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			Set<String> allowed = null;
			String viaField = "id";
			if (opt.containsKey("via")) {
				String[] via = opt.get("via").split("@")[0].split("\\.");
				viaField = opt.get("via").contains("@") ? opt.get("via").split("@")[1].replace("+me", "") : "id";
				allowed = new HashSet<String>();
				String owner = opt.containsKey("who") ? params.get(opt.get("who")) : meId;
				for (Map<String, Object> r : records(via[0])) {
					if (owner != null && owner.equals(String.valueOf(r.get("user_id")))) {
						allowed.add(String.valueOf(r.get(via[1])));
					}
				}
				if (opt.get("via").endsWith("+me")) {
					allowed.add(meId);
				}
			}
			for (Map<String, Object> r : records(coll)) {
				if (allowed != null && !allowed.contains(String.valueOf(r.get(viaField)))) {
					continue;
				}
				if (opt.containsKey("inbox") && !inbox(r, opt.get("inbox"), meId) || unless(r, opt.get("unless"), meId)) {
					continue;
				}
				if (opt.containsKey("mine") && (meId == null || !meId.equals(String.valueOf(r.get(opt.get("mine")))))) {
					continue;
				}
				if (!where(r, opt.get("where")) || !like(r, params, opt.get("like"))) {
					continue;
				}
				if (matches(r, params, opt.get("filter"), opt.get("any"))) {
					out.add(r);
				}
			}
			if (!opt.containsKey("asc")) {
				Collections.reverse(out);
			}
			if (opt.containsKey("near")) {
				out = near(out, params, opt.get("near"));
			}
			result = page(out, params, opt.get("page"));
			if (opt.containsKey("take")) {
				records(coll).removeAll((List<Map<String, Object>>) result);
			}
			flags(reply, opt.get("flag"), params, meId);
			break;
		}
		case "get":
		case "update":
		case "delete": {
			Map<String, Object> rec = byId(coll, params, opt, meId);
			if (rec == null) {
				return fail(reply, 1, "not found");
			}
			if (action.equals("update")) {
				Map<String, Object> posted = fields(params, opt.get("id"));
				rename(posted, opt.get("rename"));
				same(posted, opt.get("same"));
				decode(posted, opt.get("decode"));
				Map<String, Object> changed = new LinkedHashMap<String, Object>(rec);
				changed.putAll(posted);
				if (!isAmount(changed, opt.get("running"))) {
					return fail(reply, 1, "amount is not a number");
				}
				rec.putAll(posted);
				rec.put("id", rec.get("id"));
				if (opt.containsKey("now")) {
					rec.put(opt.get("now"), String.valueOf(System.currentTimeMillis() / 1000));
				}
				dates(rec, opt.get("date"));
				setConstants(rec, opt.get("set"));
				stamp(rec, opt, me);
				running(coll, opt.get("running"), rec);
				also(opt.get("also"), rec, meId);
			} else if (action.equals("delete")) {
				records(coll).remove(rec);
				running(coll, opt.get("running"), rec);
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
						&& String.valueOf(r.get("area_code")).equals(params.get("area_code"))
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
				Map<String, Object> changed = fields(params, null);
				rename(changed, opt.get("rename"));
				dates(changed, opt.get("date"));
				String need = opt.get("need");
				if (need != null && changed.containsKey(need.split(":")[0])
						&& String.valueOf(changed.get(need.split(":")[0])).trim().isEmpty()) {
					return fail(reply, 1, need.split(":", 2)[1]);
				}
				me.putAll(changed);
			}
			result = me;
			break;
		}
		case "password": {
			Map<String, Object> user = me;
			if (opt.containsKey("key")) {
				user = byId(coll, params, opt, meId);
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
		case "page": {
			Map<String, Object> page = opt.containsKey("calc") ? byId(coll, params, opt, meId) : find(coll, "path", path);
			if (page == null) {
				reply.put("_http", 404);
				return fail(reply, 404, "no such page: " + path);
			}
			reply.put("_html", opt.containsKey("calc") ? CALCS.get(opt.get("calc")).run(this, page, params, meId) : page.get("html"));
			return reply;
		}
		default:
			throw new IllegalStateException("unknown action " + action + " for " + path);
		}
		if (opt.containsKey("calc")) {
			result = CALCS.get(opt.get("calc")).run(this, result, params, meId);
			if (result instanceof String) {
				return fail(reply, 1, (String) result);
			}
		}
		News.after(this, opt, result, meId);
		if (opt.containsKey("parent")) {
			String[] p = opt.get("parent").split(":");
			result = find(p[0], "id", params.get(p[1]));
			if (result == null) {
				return fail(reply, 1, "not found");
			}
		}
		return shape(reply, replyKey, result, opt, meId);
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

	private Map<String, Object> byId(String coll, Map<String, String> params, Map<String, String> opt, String meId) {
		String[] idParams = (opt.containsKey("id") ? opt.get("id") : "id").split(",");
		String[] keys = (opt.containsKey("key") ? opt.get("key") : "id").split(",");
		for (Map<String, Object> r : records(coll)) {
			boolean same = true;
			for (int i = 0; i < idParams.length; i++) {
				String posted = params.get(idParams[i]);
				same &= posted != null && posted.equals(String.valueOf(r.get(keys[Math.min(i, keys.length - 1)])));
			}
			if (same && (!opt.containsKey("mine") || String.valueOf(meId).equals(String.valueOf(r.get(opt.get("mine")))))) {
				return r;
			}
		}
		return null;
	}

	private static boolean matches(Map<String, Object> r, Map<String, String> params, String filter, String any) {
		if (filter == null) {
			return true;
		}
		for (String f : filter.split(",")) {
			String[] pf = f.split(":");
			String v = params.get(pf[0]);
			if (v != null && !v.isEmpty() && !v.equals(any) && !v.equals(String.valueOf(r.get(pf.length > 1 ? pf[1] : pf[0])))) {
				return false;
			}
		}
		return true;
	}

	/** where=f:v,...: the record's field f is v (v empty: the record has no f). */
	private static boolean where(Map<String, Object> r, String spec) {
		if (spec != null) {
			for (String kv : spec.split(",")) {
				String[] p = kv.split(":", 2);
				if (!p[1].equals(r.get(p[0]) == null ? "" : String.valueOf(r.get(p[0])))) {
					return false;
				}
			}
		}
		return true;
	}

	/** like=p:f|g: one of the record's fields f, g holds the posted p (when posted and not empty). */
	private static boolean like(Map<String, Object> r, Map<String, String> params, String spec) {
		if (spec == null) {
			return true;
		}
		String[] p = spec.split(":");
		String v = params.get(p[0]);
		if (v == null || v.isEmpty()) {
			return true;
		}
		for (String f : p[1].split("\\|")) {
			if (r.get(f) != null && String.valueOf(r.get(f)).contains(v)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * copy=coll.g=h:dst&lt;src,...;...: the fields src of the record of coll whose g is this
	 * record's h (or else the posted h; me: the caller's id) are stored as dst ('v': v). Specs run
	 * in order, so a later one can use what an earlier one copied.
	 */
	private void copy(Map<String, Object> rec, String spec, Map<String, String> params, String meId) {
		if (spec == null) {
			return;
		}
		for (String one : spec.split(";")) {
			String[] head = one.substring(0, one.indexOf(':')).split("=");
			String[] cg = head[0].split("\\.");
			Object h = head[1].equals("me") ? meId : rec.containsKey(head[1]) ? rec.get(head[1]) : params.get(head[1]);
			Map<String, Object> found = h == null ? null : find(cg[0], cg[1], h);
			if (found == null) {
				continue;
			}
			for (String m : one.substring(one.indexOf(':') + 1).split(",")) {
				String[] p = m.split("<", 2);
				rec.put(p[0], p[1].startsWith("'") ? p[1].substring(1, p[1].length() - 1) : found.get(p[1]));
			}
		}
	}

	/** files=dst&lt;src:g: the uploaded files listed in src (key_w_h_size,...) become [{g: address}, ...]. */
	private static void files(Map<String, Object> rec, String spec) {
		if (spec == null) {
			return;
		}
		String[] p = spec.split("[<:]");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Object listed = rec.remove(p[1]);
		for (String f : listed == null ? new String[0] : String.valueOf(listed).split(",")) {
			if (!f.trim().isEmpty()) {
				Map<String, Object> file = new LinkedHashMap<String, Object>();
				file.put(p[2], "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME + ".qiniudn.com/" + f.trim().split("_")[0]);
				out.add(file);
			}
		}
		rec.put(p[0], out);
	}

	/** dup=dst&lt;src,...: after create, the record's field src (its id too) is also stored as dst. */
	private static void dup(Map<String, Object> rec, String spec) {
		if (spec != null) {
			for (String m : spec.split(",")) {
				String[] p = m.split("<");
				rec.put(p[0], rec.get(p[1]));
			}
		}
	}

	/** last_cursor is the id of the last record the caller has, page counts from 1. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> params, String names) {
		String[] n = names == null ? new String[] { "page_size", "last_cursor" } : names.split(":");
		int size = parse(params.get(n[0]), Integer.MAX_VALUE);
		int from = 0;
		String cursor = params.get(n[1]);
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

	private void also(String specs, Map<String, Object> rec, String meId) {
		if (specs == null) {
			return;
		}
		for (String spec : specs.split(";")) {
			alsoOne(spec, rec, meId);
		}
	}

	private void alsoOne(String spec, Map<String, Object> rec, String meId) {
		String coll = spec.substring(0, spec.indexOf(':'));
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		for (String m : spec.substring(spec.indexOf(':') + 1).split(",(?=(?:[^']*'[^']*')*[^']*$)")) {
			String[] p = m.split("<", 2);
			String src = p[1];
			extra.put(p[0], src.startsWith("'") ? src.substring(1, src.length() - 1)
					: src.equals("me") ? meId : rec.get(src));
		}
		extra.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
		insert(coll, extra);
	}

	/** Puts the result where the caller's parser reads it, with the fields other records lend it. */
	private Map<String, Object> shape(Map<String, Object> reply, String key, Object result, Map<String, String> opt,
			String meId) {
		Object out = result instanceof List ? new ArrayList<Object>() : null;
		if (result instanceof List) {
			for (Object r : (List<?>) result) {
				((List<Object>) out).add(view((Map<String, Object>) r, opt, meId));
			}
		} else {
			out = view((Map<String, Object>) result, opt, meId);
		}
		if (opt.containsKey("group") && out instanceof List) {
			out = group((List<Object>) out, opt.get("group").split(":"));
		}
		if ((key.equals("top") || key.equals("both")) && out instanceof Map) {
			if (key.equals("both")) {
				reply.put("item", out);
			}
			reply.putAll((Map<String, Object>) out);
			reply.put("status", 0);
			reply.put("errmsg", "");
		} else if (!key.equals("none")) {
			reply.put(key, out);
		}
		return reply;
	}

	private Map<String, Object> view(Map<String, Object> rec, Map<String, String> opt, String meId) {
		Map<String, Object> v = new LinkedHashMap<String, Object>(rec);
		v.remove("password");
		v.keySet().removeIf(k -> k.startsWith("_"));
		if (opt.containsKey("hide")) {
			v.keySet().removeAll(Arrays.asList(opt.get("hide").split(",")));
		}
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
				String[] from = p[0].split("\\|");
				Object value = v.get(from[0]);
				for (int i = 1; i < from.length && (value == null || "".equals(value)); i++) {
					value = v.get(from[i]);
				}
				if (value != null) {
					v.put(p[1], value);
				}
			}
		}
		related(v, rec, opt, meId);
		return v;
	}

	/** The fields that records of other collections lend a record: count, last, join, mark, own. */
	private void related(Map<String, Object> v, Map<String, Object> rec, Map<String, String> opt, String meId) {
		for (String kind : new String[] { "count", "last", "join", "sum" }) {
			if (!opt.containsKey(kind)) {
				continue;
			}
			for (String spec : opt.get(kind).split(",")) {
				String dst = spec.substring(0, spec.indexOf('<'));
				String[] src = spec.substring(spec.indexOf('<') + 1).split("@");
				String[] p = src[0].split("\\.");
				if (p.length == 1) {
					v.put(dst, rec.get(p[0]) instanceof List ? ((List<?>) rec.get(p[0])).size() : 0);
					continue;
				}
				Object own = rec.get(src.length > 1 ? src[1] : "id");
				List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> r : records(p[0])) {
					if (own != null && String.valueOf(own).equals(String.valueOf(r.get(p[1])))) {
						found.add(r);
					}
				}
				if (kind.equals("count")) {
					v.put(dst, found.size());
				} else if (kind.equals("last")) {
					Object last = found.isEmpty() ? null : found.get(found.size() - 1).get(p[2]);
					v.put(dst, last == null ? "" : last);
				} else if (kind.equals("sum")) {
					long sum = 0;
					for (Map<String, Object> r : found) {
						sum += parse(String.valueOf(r.get(p[2])), 0);
					}
					v.put(dst, String.valueOf(sum));
				} else {
					List<Map<String, Object>> copies = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> r : found) {
						copies.add(new LinkedHashMap<String, Object>(r));
					}
					v.put(dst, copies);
				}
			}
		}
		if (opt.containsKey("me")) {
			for (String spec : opt.get("me").split(",")) {
				String[] at = spec.substring(spec.indexOf('<') + 1).split("@");
				String[] p = at[0].split("\\.");
				String[] src = p[2].split("\\|", 2);
				Object mine = src.length > 1 ? src[1] : "";
				for (Map<String, Object> r : records(p[0])) {
					if (String.valueOf(rec.get(at.length > 1 ? at[1] : "id")).equals(String.valueOf(r.get(p[1])))
							&& String.valueOf(meId).equals(String.valueOf(r.get("user_id")))) {
						mine = r.get(src[0]);
					}
				}
				v.put(spec.substring(0, spec.indexOf('<')), mine);
			}
		}
		if (opt.containsKey("rank")) {
			for (String spec : opt.get("rank").split(",")) {
				String[] src = spec.substring(spec.indexOf('<') + 1).split("@");
				String[] p = src[0].split("\\.");
				long have = parse(String.valueOf(v.get(src[1])), 0);
				long best = Long.MIN_VALUE;
				Object rank = null;
				for (Map<String, Object> r : records(p[0])) {
					long need = parse(String.valueOf(r.get(p[2])), Integer.MAX_VALUE);
					if (need <= have && need >= best) {
						best = need;
						rank = r.get(p[1]);
					}
				}
				v.put(spec.substring(0, spec.indexOf('<')), rank);
			}
		}
		if (opt.containsKey("label")) {
			for (String spec : opt.get("label").split(",")) {
				StringBuilder b = new StringBuilder();
				for (String src : spec.substring(spec.indexOf('<') + 1).split("\\+")) {
					String[] p = src.split("\\.");
					for (String id : String.valueOf(v.get(p[1])).split(",")) {
						Map<String, Object> named = find(p[0], "id", id.trim());
						if (named != null) {
							b.append(b.length() > 0 ? " " : "").append(named.get("title"));
						}
					}
				}
				v.put(spec.substring(0, spec.indexOf('<')), b.toString());
			}
		}
		for (String spec : opt.containsKey("mark") ? opt.get("mark").split(",") : new String[0]) {
			String[] dv = spec.substring(0, spec.indexOf('<')).split(":");
			String[] p = spec.substring(spec.indexOf('<') + 1).split("\\.");
			if (dv.length > 2) {
				v.put(dv[0], dv[2]);
			}
			for (Map<String, Object> r : records(p[0])) {
				if (String.valueOf(rec.get("id")).equals(String.valueOf(r.get(p[1])))
						&& String.valueOf(meId).equals(String.valueOf(r.get("user_id")))) {
					v.put(dv[0], dv[1]);
				}
			}
		}
		if (opt.containsKey("own")) {
			v.put(opt.get("own"), String.valueOf(meId).equals(String.valueOf(rec.get("user_id"))) ? 1 : 0);
		}
	}

	/** flag=a,b&lt;coll.f@p: 1 in the reply's a and b when the caller has a record in coll whose f is the posted p. */
	private void flags(Map<String, Object> reply, String spec, Map<String, String> params, String meId) {
		if (spec == null) {
			return;
		}
		String[] src = spec.substring(spec.indexOf('<') + 1).split("@");
		String[] p = src[0].split("\\.");
		int on = 0;
		for (Map<String, Object> r : records(p[0])) {
			if (meId != null && meId.equals(String.valueOf(r.get("user_id")))
					&& String.valueOf(params.get(src[1])).equals(String.valueOf(r.get(p[1])))) {
				on = 1;
			}
		}
		for (String dst : spec.substring(0, spec.indexOf('<')).split(",")) {
			reply.put(dst, on);
		}
	}

	/** caller= and file=: the fields a record takes from the caller and from uploaded files. */
	private static void stamp(Map<String, Object> rec, Map<String, String> opt, Map<String, Object> me) {
		if (opt.containsKey("caller") && me != null) {
			for (String a : opt.get("caller").split(",")) {
				String[] p = a.split(":");
				rec.put(p[0], me.get(p[1]));
			}
		}
		if (opt.containsKey("file")) {
			for (String a : opt.get("file").split(",")) {
				String[] p = a.split("<");
				if (rec.get(p[1]) != null) {
					rec.put(p[0], "http://" + SymeRelConfig.MG_QINIU_SPACE_NAME + ".qiniudn.com/" + rec.get(p[1]));
				}
			}
		}
	}

	private static boolean isAmount(Map<String, Object> rec, String spec) {
		if (spec == null) {
			return true;
		}
		try {
			new BigDecimal(String.valueOf(rec.get(spec.split(":")[1])).trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** running=dst:amount:group:f=v, see the class comment. */
	private void running(String coll, String spec, Map<String, Object> rec) {
		if (spec == null) {
			return;
		}
		String[] p = spec.split(":");
		String[] minus = p[3].split("=");
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> r : records(coll)) {
			if (String.valueOf(rec.get(p[2])).equals(String.valueOf(r.get(p[2])))) {
				BigDecimal amount = new BigDecimal(String.valueOf(r.get(p[1])).trim());
				sum = minus[1].equals(String.valueOf(r.get(minus[0]))) ? sum.subtract(amount) : sum.add(amount);
				r.put(p[0], sum.stripTrailingZeros().toPlainString());
			}
		}
	}

	/** same=v:f,g: on update, the fields f, g posted as v are left as they are stored. */
	private static void same(Map<String, Object> posted, String spec) {
		if (spec != null) {
			String v = spec.substring(0, spec.indexOf(':'));
			for (String f : spec.substring(spec.indexOf(':') + 1).split(",")) {
				if (v.equals(String.valueOf(posted.get(f)))) {
					posted.remove(f);
				}
			}
		}
	}

	/** The posted fields that the app URL-encodes itself before posting are stored as the user typed them. */
	private static void decode(Map<String, Object> posted, String spec) {
		if (spec != null) {
			for (String f : spec.split(",")) {
				if (posted.get(f) != null) {
					posted.put(f, URLDecoder.decode(String.valueOf(posted.get(f)), StandardCharsets.UTF_8));
				}
			}
		}
	}

	private static void rename(Map<String, Object> rec, String spec) {
		if (spec != null) {
			for (String a : spec.split(",")) {
				String[] p = a.split(":");
				if (rec.containsKey(p[0])) {
					rec.put(p[1], rec.remove(p[0]));
				}
			}
		}
	}

	/** near=dst:la,lo: copies of the records, nearest to the posted la, lo first, with the distance in dst. */
	private static List<Map<String, Object>> near(List<Map<String, Object>> records, Map<String, String> params,
			String spec) {
		String dst = spec.split(":")[0];
		String[] ll = spec.split(":")[1].split(",");
		final Map<Map<String, Object>, Double> km = new java.util.IdentityHashMap<Map<String, Object>, Double>();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : records) {
			Map<String, Object> c = new LinkedHashMap<String, Object>(r);
			double d;
			try {
				double a = Math.toRadians(Double.parseDouble(params.get(ll[0])));
				double b = Math.toRadians(Double.parseDouble(String.valueOf(r.get(ll[0]))));
				double dl = Math.toRadians(Double.parseDouble(String.valueOf(r.get(ll[1]))) - Double.parseDouble(params.get(ll[1])));
				d = 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dl)));
			} catch (RuntimeException e) {
				d = Double.MAX_VALUE;
			}
			c.put(dst, d == Double.MAX_VALUE ? "" : String.format("%.1fkm", d));
			km.put(c, d);
			out.add(c);
		}
		out.sort(java.util.Comparator.comparing(km::get));
		return out;
	}

	/** date=: the fields stored as seconds, see the class comment. */
	private static void dates(Map<String, Object> rec, String spec) {
		if (spec == null) {
			return;
		}
		for (String f : spec.split(",")) {
			String s = rec.get(f) == null ? "" : String.valueOf(rec.get(f)).trim();
			if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
				String[] d = s.split("-");
				rec.put(f, String.valueOf(java.time.LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]))
						.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
			} else if (s.matches("\\d{12,}")) {
				rec.put(f, String.valueOf(Long.parseLong(s) / 1000));
			}
		}
	}

	/** inbox=: whether r is meant for the caller and new to them; marks it given. */
	private boolean inbox(Map<String, Object> r, String spec, String meId) {
		String[] p = spec.split(",");
		if (meId == null || meId.equals(String.valueOf(r.get("user_id")))) {
			return false;
		}
		Set<String> given = (Set<String>) r.get("_given");
		if (given == null) {
			given = new HashSet<String>();
			r.put("_given", given);
		}
		if (given.contains(meId)) {
			return false;
		}
		String to = String.valueOf(r.get(p[0]));
		boolean mine = false;
		for (int i = 2; i < p.length; i++) {
			String[] rule = p[i].split("=");
			if (rule[0].equals(String.valueOf(r.get(p[1])))) {
				if (rule[1].equals("me")) {
					mine = to.equals(meId);
				} else {
					String[] src = rule[1].split("\\.");
					for (Map<String, Object> m : records(src[0])) {
						mine |= meId.equals(String.valueOf(m.get("user_id"))) && to.equals(String.valueOf(m.get(src[1])));
					}
				}
			}
		}
		if (mine) {
			given.add(meId);
		}
		return mine;
	}

	/** unless=coll.f@g: whether r's g is the f of a record of coll that the caller owns. */
	private boolean unless(Map<String, Object> r, String spec, String meId) {
		String[] p = spec == null ? null : spec.split("[.@]");
		for (Map<String, Object> m : p == null ? Collections.<Map<String, Object>>emptyList() : records(p[0])) {
			if (String.valueOf(meId).equals(String.valueOf(m.get("user_id"))) && String.valueOf(r.get(p[2])).equals(String.valueOf(m.get(p[1])))) {
				return true;
			}
		}
		return false;
	}

	/** group=k:f: one entry per value of field f, in the order first met. */
	private static List<Object> group(List<Object> records, String[] kf) {
		Map<Object, List<Object>> groups = new LinkedHashMap<Object, List<Object>>();
		for (Object r : records) {
			Object value = ((Map<String, Object>) r).get(kf[1]);
			if (!groups.containsKey(value)) {
				groups.put(value, new ArrayList<Object>());
			}
			groups.get(value).add(r);
		}
		List<Object> out = new ArrayList<Object>();
		for (Map.Entry<Object, List<Object>> e : groups.entrySet()) {
			Map<String, Object> g = new LinkedHashMap<String, Object>();
			g.put(kf[0], e.getKey());
			g.put("items", e.getValue());
			out.add(g);
		}
		return out;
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
