package backend;

import com.google.gson.Gson;
import com.symerel.SymeRelConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Paths of personal scores, public lists, the browser's pages, background services, push and
 * sharing, and the computations (calc=) they rest on: a personal score card is a report with 18
 * holes; a hole's par/birdie/eagle marks and the report's sums follow from the strokes entered.
 */
final class ServiceRoutes {

	static final String[][] ROUTES = {
		// personal score cards
		{ "/symerel/report/add", "reports", "create", "rename=playing_course:play_course", "calc=newCard", "reply=top" },
		{ "/symerel/report/detail", "reports", "get", "id=report_id", "mine=user_id", "calc=card", "reply=top" },
		{ "/symerel/report/update_detail", "report_holes", "update", "id=hole_id", "calc=hole", "reply=top" },
		{ "/symerel/report/update_detail2", "users", "me", "calc=scores", "reply=none" },
		{ "/symerel/report/getlist", "reports", "list", "mine=user_id" },
		{ "/symerel/report/update", "reports", "update", "id=report_id", "mine=user_id", "reply=none" },
		{ "/symerel/report/delete", "reports", "delete", "id=report_id", "mine=user_id", "calc=dropCard", "reply=none" },
		{ "/symerel/report/analyse", "users", "me", "calc=analyse", "reply=top" },
		// public activities and games: what teams and groups published (level 1)
		{ "/symerel/active/getlist", "users", "me", "calc=pubActives:area", "reply=items" },
		{ "/symerel/active/search", "users", "me", "calc=pubActives:search", "reply=items" },
		{ "/symerel/active/getnears", "users", "me", "calc=pubActives:near", "reply=items" },
		{ "/symerel/active/my", "users", "me", "calc=pubActives:mine", "reply=items" },
		{ "/symerel/match/getlist", "users", "me", "calc=pubGames:area", "reply=items" },
		{ "/symerel/match/search", "users", "me", "calc=pubGames:search", "reply=items" },
		{ "/symerel/match/getnears", "users", "me", "calc=pubGames:near", "reply=items" },
		{ "/symerel/match/my", "users", "me", "calc=pubGames:mine", "reply=items" },
		// pages of the in-app browser (stubs/backend/seed/service.json)
		{ SymeRelConfig.ABOAT.substring(SymeRelConfig.SERVER.length()), "pages", "page" },
		{ SymeRelConfig.HELP.substring(SymeRelConfig.SERVER.length()), "pages", "page" },
		// background work: notices and trends queued for a user are given once
		{ "/symerel/trends/notices", "notices", "list", "asc", "mine=user_id", "take" },
		{ "/symerel/trends/live", "trends", "list", "asc", "mine=user_id", "take" },
		{ "/version/index", "versions", "list", "calc=latest", "reply=top" },
		{ "/version/post", "version_posts", "create", "reply=none" },
		{ "/base/advertise/poplist", "ads", "list", "asc", "calc=adList", "reply=top" },
		{ "/base/advertise/pop", "ads", "list", "asc", "calc=adPop", "reply=item" },
		// push: the push stand-in binds a device and fetches the messages queued for the users whose
		// push key (the push user id their app sent to setkey) is bound to its channel
		{ "/push/bind", "push_binds", "create", "reply=none" },
		{ "/push/fetch", "push_messages", "list", "asc", "calc=pushes" },
		{ "/symerel/server/setkey", "users", "me", "update", "reply=none" },
		// sharing: what a shared thing is called; the WeChat stand-in's record of what was shared
		{ "/symerel/share/get", "users", "me", "calc=share", "reply=top" },
		{ "/wx/share", "wx_shares", "create", "reply=none" },
		// WeChat pay: the order's pay request (the payment itself is answered unpaid by WXPayPlugin)
		{ "/base/wxpay/index", "payments", "create", "set=paid:0", "reply=top" },
	};

	/** The collection of each kind of shared thing, type:subtype (type 0 user, 1 group, 2 team). */
	private static final String[][] SHARED = {
		{ "0:0", "posts" }, { "1:0", "posts" }, { "2:0", "posts" },
		{ "0:1", "reports" }, { "1:1", "group_messages" }, { "2:1", "team_messages" },
		{ "1:2", "matches" }, { "2:2", "matches" },
		{ "1:3", "team_actives" }, { "2:3", "team_actives" },
		{ "1:4", "team_reports" }, { "2:4", "team_reports" },
		{ "0:5", "user_albums" }, { "1:5", "group_albums" }, { "2:5", "team_albums" },
		{ "1:6", "groups" }, { "2:6", "teams" },
	};

	/**
	 * Where published things stand: collection, owner field, owner collection, sign-up collection
	 * and its field, type (0 team, 1 group).
	 */
	private static final String[][] ACTIVES = {
		{ "team_actives", "team_id", "teams", "team_active_members", "active_id", "0" },
		{ "team_actives", "group_id", "groups", "team_active_members", "active_id", "1" },
	};
	private static final String[][] GAMES = {
		{ "matches", "team_id", "teams", "match_members", "match_id", "0" },
		{ "matches", "group_id", "groups", "match_members", "match_id", "1" },
	};

	private static final Gson GSON = new Gson();

	static {
		Backend.calc("pushes", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Object> keys = new ArrayList<Object>();
				for (Map<String, Object> bind : b.records("push_binds")) {
					if (String.valueOf(bind.get("push_channel_id")).equals(params.get("channel_id"))) {
						keys.add(bind.get("push_user_id"));
					}
				}
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : (List<Map<String, Object>>) result) {
					Map<String, Object> user = b.find("users", "id", m.get("user_id"));
					if (user != null && keys.contains(user.get("key"))) {
						out.add(m);
					}
				}
				b.records("push_messages").removeAll(out);
				return out;
			}
		});
		Backend.calc("newCard", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> report = (Map<String, Object>) result;
				// "5,7": two nine-hole courses
				String[] courses = String.valueOf(params.get("course_id")).split(",");
				report.put("course_id", courses[0].matches("\\d+") ? courses[0] : "0");
				report.put("sub_course_id", courses.length > 1 && courses[1].matches("\\d+") ? courses[1] : "0");
				// the course's club, for the clubs of my score cards (/base/club/getusers)
				Map<String, Object> course = b.find("courses", "id", report.get("course_id"));
				report.put("club_id", course == null ? "0" : course.get("club_id"));
				for (int i = 1; i <= 18; i++) {
					Map<String, Object> hole = new LinkedHashMap<String, Object>();
					hole.put("report_id", report.get("id"));
					hole.put("name", String.valueOf(i));
					hole.put("par_number", "0");
					hole.put("gross_number", "0");
					hole.put("push_number", "0");
					b.insert("report_holes", hole);
				}
				sums(b, report);
				Map<String, Object> out = new LinkedHashMap<String, Object>(report);
				out.put("report_id", report.get("id"));
				return out;
			}
		});
		Backend.calc("card", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				return card(b, (Map<String, Object>) result);
			}
		});
		Backend.calc("hole", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> hole = (Map<String, Object>) result;
				marks(hole);
				Map<String, Object> report = b.find("reports", "id", hole.get("report_id"));
				sums(b, report);
				return card(b, report);
			}
		});
		Backend.calc("scores", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> data;
				try {
					data = GSON.fromJson(params.get("data"), List.class);
				} catch (RuntimeException e) {
					return "data is not a list of scores";
				}
				if (data == null) {
					return "no scores";
				}
				for (Map<String, Object> score : data) {
					Map<String, Object> hole = b.find("report_holes", "id", String.valueOf(number(score.get("hole_id"))));
					Map<String, Object> report = hole == null ? null : b.find("reports", "id", hole.get("report_id"));
					if (report == null || !String.valueOf(meId).equals(String.valueOf(report.get("user_id")))) {
						return "no such hole: " + score.get("hole_id");
					}
					for (String f : new String[] { "par_number", "gross_number", "push_number" }) {
						hole.put(f, String.valueOf(number(score.get(f))));
					}
					marks(hole);
					sums(b, report);
				}
				return result;
			}
		});
		Backend.calc("dropCard", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				b.records("report_holes").removeAll(holes(b, ((Map<String, Object>) result).get("id")));
				return result;
			}
		});
		Backend.calc("analyse", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				return analyse(b, meId);
			}
		});
		Backend.calc("latest", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> versions = (List<Map<String, Object>>) result;
				if (versions.isEmpty()) {
					return "no version";
				}
				// the app keeps one version, under id 0
				Map<String, Object> out = new LinkedHashMap<String, Object>(versions.get(0));
				out.remove("id");
				return out;
			}
		});
		Backend.calc("adList", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> out = new LinkedHashMap<String, Object>();
				out.put("items", result);
				Map<String, Object> setting = b.find("ad_settings", "id", "1");
				out.put("space_time", setting == null ? "0" : setting.get("space_time"));
				return out;
			}
		});
		Backend.calc("adPop", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> ads = (List<Map<String, Object>>) result;
				Map<String, Object> me = b.find("users", "id", meId);
				if (ads.isEmpty() || me == null) {
					return "no ad";
				}
				// the ads take turns
				int shown = me.get("_ads_shown") == null ? 0 : (Integer) me.get("_ads_shown");
				me.put("_ads_shown", shown + 1);
				return ads.get(shown % ads.size());
			}
		});
		for (final String list : new String[] { "area", "search", "near", "mine" }) {
			Backend.calc("pubActives:" + list, new Backend.Calc() {
				@Override
				public Object run(Backend b, Object result, Map<String, String> params, String meId) {
					return published(b, ACTIVES, false, list, params, meId);
				}
			});
			Backend.calc("pubGames:" + list, new Backend.Calc() {
				@Override
				public Object run(Backend b, Object result, Map<String, String> params, String meId) {
					return published(b, GAMES, true, list, params, meId);
				}
			});
		}
		Backend.calc("share", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				return share(b, params, meId);
			}
		});
	}

	private static int number(Object v) {
		try {
			return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static List<Map<String, Object>> holes(Backend b, Object reportId) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : b.records("report_holes")) {
			if (String.valueOf(reportId).equals(String.valueOf(h.get("report_id")))) {
				out.add(h);
			}
		}
		return out;
	}

	/** A played hole is a par, a birdie (one under) or an eagle (two or more under). */
	private static void marks(Map<String, Object> hole) {
		int gross = number(hole.get("gross_number"));
		int diff = gross - number(hole.get("par_number"));
		hole.put("is_par", gross != 0 && diff == 0 ? "1" : "0");
		hole.put("is_birdie", gross != 0 && diff == -1 ? "1" : "0");
		hole.put("is_eager", gross != 0 && diff <= -2 ? "1" : "0");
	}

	/** The report's strokes and putts, its counts of pars, birdies, eagles and holes played. */
	private static void sums(Backend b, Map<String, Object> report) {
		int gross = 0, push = 0, par = 0, birdie = 0, eager = 0, complete = 0;
		for (Map<String, Object> h : holes(b, report.get("id"))) {
			gross += number(h.get("gross_number"));
			push += number(h.get("push_number"));
			par += number(h.get("is_par"));
			birdie += number(h.get("is_birdie"));
			eager += number(h.get("is_eager"));
			complete += number(h.get("gross_number")) > 0 ? 1 : 0;
		}
		report.put("gross_number", String.valueOf(gross));
		report.put("push_number", String.valueOf(push));
		report.put("par_number", String.valueOf(par));
		report.put("birdie_number", String.valueOf(birdie));
		report.put("eager_number", String.valueOf(eager));
		report.put("complete_number", String.valueOf(complete));
	}

	/** The report with its holes as items. */
	private static Map<String, Object> card(Backend b, Map<String, Object> report) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(report);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : holes(b, report.get("id"))) {
			Map<String, Object> hole = new LinkedHashMap<String, Object>(h);
			hole.putIfAbsent("is_par", "0");
			hole.putIfAbsent("is_birdie", "0");
			hole.putIfAbsent("is_eager", "0");
			items.add(hole);
		}
		out.put("items", items);
		return out;
	}

	/** Averages of the caller's finished rounds (18 holes played), and strokes and putts by month. */
	private static Map<String, Object> analyse(Backend b, String meId) {
		List<Map<String, Object>> rounds = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : b.records("reports")) {
			if (String.valueOf(meId).equals(String.valueOf(r.get("user_id"))) && number(r.get("complete_number")) == 18) {
				rounds.add(r);
			}
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		int n = rounds.size();
		String[] fields = { "gross_number", "push_number", "par_number", "birdie_number", "eager_number" };
		for (String f : fields) {
			double sum = 0;
			for (Map<String, Object> r : rounds) {
				sum += number(r.get(f));
			}
			out.put(f, n == 0 ? 0 : Math.round(sum * 10 / n) / 10.0);
		}
		out.put("name", String.format("共%d场完整成绩", n));
		double gross = (Double.valueOf(String.valueOf(out.get("gross_number"))));
		out.put("appraise", n == 0 ? "还没有打完18洞的记分卡" : gross <= 72 ? "职业水准" : gross <= 85 ? "高手" : gross <= 100 ? "稳步提高" : "继续加油");
		// month (its first second) -> rounds of that month
		TreeMap<Long, List<Map<String, Object>>> months = new TreeMap<Long, List<Map<String, Object>>>();
		for (Map<String, Object> r : rounds) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(Long.parseLong(String.valueOf(r.get("event_time"))) * 1000);
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			long month = c.getTimeInMillis() / 1000;
			if (!months.containsKey(month)) {
				months.put(month, new ArrayList<Map<String, Object>>());
			}
			months.get(month).add(r);
		}
		List<Object> items = new ArrayList<Object>();
		if (!months.isEmpty()) {
			List<Object> x = new ArrayList<Object>(), grossLine = new ArrayList<Object>(), pushLine = new ArrayList<Object>();
			for (Map.Entry<Long, List<Map<String, Object>>> e : months.entrySet()) {
				x.add(e.getKey());
				int g = 0, p = 0;
				for (Map<String, Object> r : e.getValue()) {
					g += number(r.get("gross_number"));
					p += number(r.get("push_number"));
				}
				grossLine.add(Math.round((float) g / e.getValue().size()));
				pushLine.add(Math.round((float) p / e.getValue().size()));
			}
			items.add(line(0, "月份", x));
			items.add(line(1, "总杆", grossLine));
			items.add(line(2, "推杆", pushLine));
		}
		out.put("items", items);
		return out;
	}

	private static Map<String, Object> line(int type, String name, List<Object> items) {
		Map<String, Object> line = new LinkedHashMap<String, Object>();
		line.put("type", type);
		line.put("name", name);
		line.put("items", items);
		return line;
	}

	/**
	 * The published (level 1) activities or games of teams and groups, as the public lists show
	 * them, soonest first, paged from page 0: list "area" keeps those of teams and groups in the
	 * posted country/province/city (0: any), "search" those whose team, group, course or name holds
	 * the keywords, "mine" those the caller signed up for, "near" all, nearest first, with their
	 * distance from the posted latitude and longitude to the course's club (unknown: "", last).
	 */
	private static List<Map<String, Object>> published(Backend b, String[][] sources, boolean games, String list,
			Map<String, String> params, String meId) {
		long now = System.currentTimeMillis() / 1000;
		String keywords = params.get("keywords");
		double[] here = PostRoutes.position(params.get("latitude"), params.get("longitude"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String[] src : sources) {
			for (Map<String, Object> r : b.records(src[0])) {
				Map<String, Object> owner = b.find(src[2], "id", r.get(src[1]));
				if (owner == null || number(r.get("level")) != 1) {
					continue;
				}
				boolean joined = false;
				int members = 0;
				for (Map<String, Object> m : b.records(src[3])) {
					if (String.valueOf(r.get("id")).equals(String.valueOf(m.get(src[4])))) {
						members++;
						joined |= String.valueOf(meId).equals(String.valueOf(m.get("user_id")));
					}
				}
				String course = first(r, "play_course", "playing_course", "course_name");
				if (list.equals("area") && !inArea(owner, params)
						|| list.equals("search") && !(contains(owner.get("title"), keywords) || contains(course, keywords)
								|| contains(r.get("match_name"), keywords))
						|| list.equals("mine") && !joined) {
					continue;
				}
				Map<String, Object> v = new LinkedHashMap<String, Object>();
				v.put("id", r.get("id"));
				v.put("type", src[5]);
				v.put("relate_id", r.get("id"));
				v.put("mask_id", owner.get("id"));
				v.put("logo", owner.get("logo"));
				v.put("name", owner.get("title"));
				v.put("match_name", r.get("match_name"));
				v.put("play_course", course);
				v.put("event_time", r.get("event_time"));
				v.put("play_number", r.get("play_number"));
				v.put("join_number", members);
				v.put("join_status", joined ? 1 : 0);
				v.put("level", r.get("level"));
				// an activity has ended once its time is past, a game once it is closed (2)
				v.put("status", games ? (number(r.get("status")) == 2 ? 1 : 0) : (number(r.get("event_time")) < now ? 1 : 0));
				if (list.equals("near")) {
					// the distance from the posted position to the club of the (first) course
					Map<String, Object> at = b.find("courses", "id", String.valueOf(r.get("course_id")).split(",")[0]);
					at = at == null ? null : b.find("clubs", "id", at.get("club_id"));
					double[] there = at == null ? null : PostRoutes.position(at.get("latitude"), at.get("longitude"));
					boolean known = here != null && there != null;
					v.put("km", known ? PostRoutes.distance(here, there) : Double.MAX_VALUE);
					v.put("distance", known ? PostRoutes.shown((Double) v.get("km")) : "");
				}
				out.add(v);
			}
		}
		Collections.sort(out, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> x, Map<String, Object> y) {
				int near = list.equals("near") ? Double.compare((Double) x.get("km"), (Double) y.get("km")) : 0;
				return near != 0 ? near : Long.compare(number(x.get("event_time")), number(y.get("event_time")));
			}
		});
		int size = params.get("page_size") == null ? 20 : number(params.get("page_size"));
		int from = Math.min(out.size(), number(params.get("page")) * size);
		return new ArrayList<Map<String, Object>>(out.subList(from, Math.min(out.size(), from + size)));
	}

	private static String first(Map<String, Object> r, String... fields) {
		for (String f : fields) {
			if (r.get(f) != null && !String.valueOf(r.get(f)).isEmpty()) {
				return String.valueOf(r.get(f));
			}
		}
		return "";
	}

	private static boolean contains(Object text, String part) {
		return text != null && part != null && String.valueOf(text).contains(part);
	}

	/** An area filter of 0 (or none) takes every place. */
	private static boolean inArea(Map<String, Object> owner, Map<String, String> params) {
		for (String f : new String[] { "country_id", "province_id", "city_id" }) {
			int want = number(params.get(f));
			if (want != 0 && want != number(owner.get(f))) {
				return false;
			}
		}
		return true;
	}

	/** The link, title and text under which a thing of type:subtype is shared. */
	private static Object share(Backend b, Map<String, String> params, String meId) {
		String kind = params.get("type") + ":" + params.get("subtype");
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("url", SymeRelConfig.SERVER + "/share/" + params.get("type") + "/" + params.get("subtype") + "/" + params.get("id"));
		if (kind.equals("0:2")) {
			Map<String, Object> stats = analyse(b, meId);
			Map<String, Object> me = b.find("users", "id", meId);
			out.put("title", (me == null ? "" : me.get("nick") + "的") + "成绩统计");
			out.put("content", stats.get("name") + "，平均总杆" + stats.get("gross_number"));
			return out;
		}
		for (String[] s : SHARED) {
			if (s[0].equals(kind)) {
				Map<String, Object> shared = b.find(s[1], "id", params.get("id"));
				if (shared == null) {
					return "nothing to share";
				}
				out.put("title", first(shared, "title", "name", "match_name", "play_course", "content", "summary"));
				out.put("content", first(shared, "description", "summary", "content", "self_intro", "team_intro"));
				return out;
			}
		}
		return "can't share " + kind;
	}

	private ServiceRoutes() {
	}
}
