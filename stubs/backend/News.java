package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the backend stand-in produces from a user's action for other users, by the route options
 * notice=, trend=, push and points= (see {@link Backend}): notices (read by NoticesService), trends
 * (read by TrendService), push messages (fetched by the push stand-in) and points. Each is queued
 * for the users it is meant for and given once; what is queued for one user and one thing adds up.
 */
final class News {

	private static final Gson GSON = new Gson();

	private News() {
	}

	/** Runs the options of a route on its result (a record, or the records it made). */
	static void after(Backend b, Map<String, String> opt, Object result, String meId) {
		List<Map<String, Object>> recs = new ArrayList<Map<String, Object>>();
		if (!opt.containsKey("notice") && !opt.containsKey("trend") && !opt.containsKey("points")) {
			return;
		} else if (result instanceof List) {
			recs.addAll((List<Map<String, Object>>) result);
		} else if (result instanceof Map) {
			recs.add((Map<String, Object>) result);
		}
		for (Map<String, Object> rec : recs) {
			if (opt.containsKey("notice")) {
				String[] p = opt.get("notice").split(":");
				Object item = item(b, rec, p[2]);
				for (String user : audience(b, p[0].equals("1") ? "team" : "group", item, meId, p[1].equals("3"))) {
					notice(b, user, p[0], p[1], item, rec);
					if (opt.containsKey("push")) {
						push(b, user, rec);
					}
				}
			}
			if (opt.containsKey("trend")) {
				String[] p = opt.get("trend").split(":");
				Object item = p.length > 2 ? item(b, rec, p[2]) : null;
				String who = p[0].equals("1") ? "team" : p[0].equals("5") ? "group" : p[0].equals("3") ? "act" : "friends";
				Set<String> members = audience(b, who, item, meId, false);
				for (String user : members) {
					trend(b, user, p[0], item, p[1]);
				}
				// a team's trend is also a hot-team trend for each user not in it
				for (Map<String, Object> u : p[0].equals("1") ? b.records("users") : new ArrayList<Map<String, Object>>()) {
					if (!members.contains(s(u.get("id"))) && !same(u.get("id"), meId)) {
						trend(b, s(u.get("id")), "2", item, p[1]);
					}
				}
			}
			if (opt.containsKey("points")) {
				String[] p = opt.get("points").split(":");
				if (p[1].equals("invited")) {
					invited(b, rec, p[0]);
				} else {
					played(b, rec, p[0]);
				}
			}
		}
	}

	/** The record's field f, or for f&gt;coll.g the field g of the record of coll whose id is the record's f. */
	private static Object item(Backend b, Map<String, Object> rec, String spec) {
		String[] p = spec.split(">");
		if (p.length == 1) {
			return rec.get(spec);
		}
		Map<String, Object> of = b.find(p[1].split("\\.")[0], "id", rec.get(p[0]));
		return of == null ? null : of.get(p[1].split("\\.")[1]);
	}

	private static String s(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	private static boolean same(Object a, Object b) {
		return s(a).equals(s(b));
	}

	/**
	 * The users a thing of a team, group or appointment (item) is meant for: its members but the
	 * caller (managers: only its managers), or the caller's friends.
	 */
	private static Set<String> audience(Backend b, String who, Object item, String meId, boolean managers) {
		String coll = who.equals("team") ? "team_members" : who.equals("group") ? "group_members"
				: who.equals("act") ? "appointment_members" : "friends";
		String key = who.equals("team") ? "team_id" : who.equals("group") ? "group_id" : "activity_id";
		Set<String> out = new LinkedHashSet<String>();
		for (Map<String, Object> r : b.records(coll)) {
			String user = s(r.get(who.equals("friends") ? "friend_id" : "user_id"));
			boolean in = who.equals("friends") ? same(r.get("user_id"), meId) : same(r.get(key), item);
			if (in && !user.isEmpty() && !user.equals("0") && !user.equals(meId)
					&& (!managers || same(r.get("is_manager"), "1"))) {
				out.add(user);
			}
		}
		return out;
	}

	/** A notice for a user (type 1 team, 2 group; subtype 0 notice, 1 game, 2 activity, 3 join request; id the team or group). */
	private static void notice(Backend b, String user, String type, String subtype, Object item, Map<String, Object> rec) {
		Map<String, Object> n = null;
		for (Map<String, Object> r : b.records("notices")) {
			if (same(r.get("user_id"), user) && same(r.get("type"), type) && same(r.get("subtype"), subtype)
					&& same(r.get("id"), item)) {
				n = r;
			}
		}
		if (n == null) {
			n = new LinkedHashMap<String, Object>();
			n.put("user_id", user);
			n.put("type", type);
			n.put("subtype", subtype);
			n.put("id", s(item));
			n.put("update", 0);
			b.insert("notices", n);
		}
		n.put("update", Integer.parseInt(s(n.get("update"))) + 1);
		n.put("title", s(rec.get("title")));
		n.put("content", s(rec.get("content")));
		n.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
	}

	/**
	 * A trend for a user: of a type (1 team, 2 hot team: a team the user is not in, 5 group, 3
	 * appointment: per item and subtype, 1 space, 2 album, 3 notice; 4 friends' activity: a count).
	 */
	private static void trend(Backend b, String user, String type, Object item, String subtype) {
		Map<String, Object> t = null;
		for (Map<String, Object> r : b.records("trends")) {
			if (same(r.get("user_id"), user) && same(r.get("type"), type)) {
				t = r;
			}
		}
		if (t == null) {
			t = new LinkedHashMap<String, Object>();
			t.put("user_id", user);
			t.put("type", type);
			t.put("update", 0);
			t.put("data", new ArrayList<Object>());
			b.insert("trends", t);
		}
		t.put("update", Integer.parseInt(s(t.get("update"))) + 1);
		if (item != null) {
			Map<String, Object> per = entry((List<Map<String, Object>>) t.get("data"), "itemid", item);
			per.putIfAbsent("data", new ArrayList<Object>());
			Map<String, Object> sub = entry((List<Map<String, Object>>) per.get("data"), "subtype", subtype);
			sub.put("update", Integer.parseInt(s(sub.getOrDefault("update", 0))) + 1);
		}
	}

	/** The entry of a trend's list whose field is value, made when missing. */
	private static Map<String, Object> entry(List<Map<String, Object>> list, String field, Object value) {
		for (Map<String, Object> e : list) {
			if (same(e.get(field), value)) {
				return e;
			}
		}
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put(field, s(value));
		list.add(e);
		return e;
	}

	/** A push message to the user, delivered to each device their app bound (see /push/fetch). */
	private static void push(Backend b, String user, Map<String, Object> rec) {
		int badge = 1;
		for (Map<String, Object> m : b.records("push_messages")) {
			badge += same(m.get("user_id"), user) ? 1 : 0;
		}
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		message.put("title", s(rec.get("title")));
		message.put("content", s(rec.get("content")));
		message.put("badge", badge);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("user_id", user);
		m.put("message", GSON.toJson(message));
		m.put("custom_content", "");
		b.insert("push_messages", m);
	}

	/** A user registered: each user who invited the phone number (with its area code) earns the points, once. */
	private static void invited(Backend b, Map<String, Object> user, String points) {
		Set<String> inviters = new LinkedHashSet<String>();
		for (Map<String, Object> i : b.records("invitations")) {
			if (i.get("inviter_id") != null && same(i.get("phone_number"), user.get("phone_number"))
					&& same(i.get("area_code"), user.get("area_code"))) {
				inviters.add(s(i.get("inviter_id")));
			}
		}
		for (String inviter : inviters) {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("user_id", inviter);
			r.put("integral", points);
			r.put("description", "邀请好友");
			r.put("phone_number", s(user.get("phone_number")));
			r.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
			b.insert("integrals", r);
		}
	}

	/**
	 * A game was closed: each member with a result in it earns the points in its team or group
	 * (a game closed again gives them anew, not twice).
	 */
	private static void played(Backend b, Map<String, Object> match, String points) {
		boolean group = !s(match.get("group_id")).isEmpty() && !s(match.get("group_id")).equals("0");
		String coll = group ? "group_integrals" : "team_integrals";
		b.records(coll).removeIf(r -> same(r.get("match_id"), match.get("id")));
		Map<String, Object> report = b.find("team_reports", "match_id", match.get("id"));
		for (Map<String, Object> row : b.records("team_report_members")) {
			if (report == null || !same(row.get("report_id"), report.get("id")) || s(row.get("user_id")).matches("0?")
					|| s(row.get("gross_number")).matches("0?")) {
				continue;
			}
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put(group ? "group_id" : "team_id", s(match.get(group ? "group_id" : "team_id")));
			r.put("user_id", s(row.get("user_id")));
			if (group) {
				for (Map<String, Object> m : b.records("group_members")) {
					if (same(m.get("group_id"), match.get("group_id")) && same(m.get("user_id"), row.get("user_id"))) {
						r.put("member_id", s(m.get("id")));
					}
				}
			}
			r.put("integral", points);
			r.put("content", "参加比赛");
			r.put("match_id", s(match.get("id")));
			r.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
			b.insert(coll, r);
		}
	}
}
