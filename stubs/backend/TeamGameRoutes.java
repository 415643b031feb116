package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Paths of team activities, games and score reports, and the computations (calc=) they rest on.
 * A game's players are records of match_members (guests: is_guest 1, user_id 0), their strokes
 * records of match_scores (one per player and hole, 0 = not entered) and the holes' pars the seed
 * collection match_holes (stubs/backend/seed/teamgame.json). Totals, strokes to par, pars,
 * birdies, eagles, net scores and rankings follow from the strokes entered; a player's totals
 * typed in by a manager (report_group_update) stand instead of the computed ones. A game is in
 * progress (status 1) once its tee time has come; ending it makes a team score report of its
 * results. The managers of a team are its team_members with is_manager 1.
 */
final class TeamGameRoutes {

	/** The points each member with a result earns in the team or group when a game is closed. */
	static final String PLAYED = "points=20:played";

	static final String[][] ROUTES = {
		// team activities
		{ "/team/active/getlist", "team_actives", "list", "filter=team_id", "expand=user_id",
				"alias=nick:user_name,avatar:user_avatar,phone_number:cell_phone_number",
				"count=join_number<team_active_members.active_id", "mark=join_status:1:0<team_active_members.active_id",
				"flag=add_priv<team_members.team_id@team_id" },
		{ "/team/active/add", "team_actives", "create", "set=status:0", "notice=1:2:team_id", "reply=none" },
		{ "/team/active/get", "team_actives", "get", "id=active_id", "calc=activeGet", "expand=user_id",
				"alias=nick:user_name,avatar:user_avatar,phone_number:cell_phone_number",
				"count=join_number<team_active_members.active_id", "mark=join_status:1:0<team_active_members.active_id",
				"join=members<team_active_members.active_id", "reply=both" },
		{ "/team/active/update", "team_actives", "update", "id=active_id", "reply=none" },
		{ "/team/active/delete", "team_actives", "delete", "id=active_id", "reply=none" },
		{ "/team/active/user_enter", "users", "me", "calc=activeEnter", "reply=top" },
		{ "/team/active/user_cancel", "users", "me", "calc=activeQuit", "reply=top" },
		{ "/team/active/users", "users", "me", "calc=activeUsers", "reply=top" },
		{ "/team/active/waitjoins", "users", "me", "calc=activeWaiting", "reply=top" },
		{ "/team/active/batch_enter", "users", "me", "calc=activeBatchEnter", "reply=none" },
		{ "/team/active/batch_cancel", "users", "me", "calc=activeBatchCancel", "reply=none" },
		// games
		{ "/team/match/add", "matches", "create", "rename=name:match_name", "set=status:0",
				"copy=courses.id=course_id:course_name<name,club_id<club_id;"
						+ "clubs.id=club_id:club_name<name,course_address<address,contact_tel<contact_tel",
				"notice=1:1:team_id", "reply=none" },
		{ "/team/match/update", "matches", "update", "id=match_id", "calc=matchRename", "reply=none" },
		{ "/team/match/getlist", "matches", "list", "filter=team_id", "calc=matchList", "reply=top" },
		{ "/team/match/get", "matches", "get", "id=match_id", "calc=matchGet", "reply=top" },
		{ "/team/match/delete", "matches", "delete", "id=match_id", "reply=none" },
		{ "/team/match/start", "matches", "update", "id=match_id", "set=status:1", "reply=none" },
		{ "/team/match/cancel", "matches", "update", "id=match_id", "set=status:3", "reply=none" },
		{ "/team/match/close", "matches", "update", "id=match_id", "set=status:2", "calc=matchClose", PLAYED, "reply=none" },
		// sign-up: players, guests, the team members a manager adds or removes
		{ "/team/match/user_enter", "users", "me", "calc=matchEnter", "reply=top" },
		{ "/team/match/user_cancel", "users", "me", "calc=matchQuit", "reply=top" },
		{ "/team/match/guest_enter", "match_members", "create", "user=invite_user_id", "set=is_guest:1,user_id:0",
				"calc=matchCounts", "reply=top" },
		{ "/team/match/guest_cancel", "match_members", "delete", "id=member_id", "calc=matchCounts", "reply=top" },
		{ "/team/match/guests", "match_members", "list", "asc", "filter=match_id", "where=is_guest:1",
				"calc=guestList", "reply=top" },
		{ "/team/match/users", "match_members", "list", "asc", "filter=match_id", "where=is_guest:",
				"calc=userList", "reply=top" },
		{ "/team/match/members", "match_members", "list", "asc", "filter=match_id" },
		{ "/team/match/message_members", "match_members", "list", "asc", "filter=match_id" },
		{ "/team/match/joins", "users", "me", "calc=matchWaiting", "reply=top" },
		{ "/team/match/joins_enter", "users", "me", "calc=matchBatchEnter", "reply=none" },
		{ "/team/match/joins_cancel", "users", "me", "calc=matchBatchCancel", "reply=none" },
		{ "/team/match/member_info", "match_members", "get", "id=member_id", "calc=memberInfo", "reply=top" },
		{ "/team/match/checkin", "match_members", "update", "id=member_id", "calc=checkin", "reply=top" },
		// groups
		{ "/team/match/grouplist", "users", "me", "calc=groups", "reply=top" },
		{ "/team/match/divide_members", "users", "me", "calc=groupChoices", "reply=top" },
		{ "/team/match/update_members", "users", "me", "calc=groupSet", "reply=none" },
		{ "/team/match/group_join", "users", "me", "calc=groupJoin", "reply=top" },
		{ "/team/match/group_quit", "users", "me", "calc=groupQuit", "reply=top" },
		// strokes, ranking and results
		{ "/team/match/holes", "match_holes", "list", "asc" },
		{ "/team/match/group_live", "users", "me", "calc=groupLive", "reply=top" },
		{ "/team/match/update_scores", "users", "me", "calc=strokes", "reply=none" },
		{ "/team/match/live", "users", "me", "calc=live", "reply=top" },
		{ "/team/match/report", "users", "me", "calc=ranking", "reply=top" },
		{ "/team/match/report_group", "users", "me", "calc=groupResults", "reply=top" },
		{ "/team/match/report_group_update", "users", "me", "calc=groupResultsSave", "reply=none" },
		{ "/team/match/mylive", "users", "me", "calc=myCard", "reply=top" },
		// prizes of a game: gross and net prizes (types 1, 2) and the managers' own (type 3)
		{ "/team/match/prizes", "users", "me", "calc=prizes", "reply=top" },
		{ "/team/match/prizeusers", "users", "me", "calc=prizeChoices", "reply=top" },
		{ "/team/match/prizeupdate", "users", "me", "calc=prizeSave", "reply=none" },
		{ "/team/match/custom_prizeupdate", "users", "me", "calc=customPrizeSave", "reply=none" },
		{ "/team/match/custom_prizedelete", "match_prizes", "delete", "id=prize_id", "reply=none" },
		// team score reports: a report and one row of results per member
		// the team's handicap rule: each member's handicap from the best rule_count of the newest rule_total results
		{ "/team/handicap/update", "teams", "update", "calc=handicaps", "reply=top" },
		{ "/team/report/index", "team_reports", "list", "filter=team_id" },
		{ "/team/report/memberlist", "team_members", "list", "asc", "filter=tid:team_id", "alias=id:tmid" },
		{ "/team/report/newcreate", "users", "me", "calc=reportSave", "reply=none" },
		{ "/team/report/newupdate", "users", "me", "calc=reportSave", "reply=none" },
		{ "/team/report/destroy", "team_reports", "delete", "id=trid", "calc=reportDrop", "reply=none" },
		{ "/team/report/detail", "team_report_members", "list", "asc", "filter=report_id", "calc=reportRanks" },
		{ "/team/report/prize", "team_report_members", "update", "id=trid", "calc=reportPrize", "reply=none" },
		{ "/team/report/prizeusers", "users", "me", "calc=reportPrizeChoices", "reply=top" },
		{ "/team/report/prizeupdate", "users", "me", "calc=reportPrizeSave", "reply=none" },
		{ "/team/report/myList", "users", "me", "calc=myReports", "reply=top" },
		{ "/team/report/getlastest", "users", "me", "calc=latestReport", "reply=top" },
		{ "/team/report/updatelastest", "users", "me", "calc=latestReportSave", "reply=none" },
		// the caller's points in a team (records of team_integrals: team_id, user_id, integral, content)
		{ "/team/integral/get", "users", "me", "calc=integral", "reply=top" },
		{ "/team/integral/getlist", "team_integrals", "list", "filter=team_id", "mine=user_id",
				"alias=create_at:add_time" },
	};

	/** The prizes of a report row chosen per prize type of the report's winner screen. */
	private static final String[][] REPORT_PRIZES = { { "1", "gross_prize", "1" }, { "2", "gross_prize", "2" },
			{ "3", "gross_prize", "3" }, { "11", "net_prize", "1" }, { "12", "net_prize", "2" },
			{ "13", "net_prize", "3" }, { "21", "farthest_prize", "1" }, { "22", "nearest_prize", "1" } };

	/** The gross and net prizes of a game: type, kind, then the prizes (ids) and their names. */
	private static final String[][] PRIZE_KINDS = { { "1", "总杆奖", "1:冠军", "2:亚军", "3:季军" },
			{ "2", "净杆奖", "4:冠军", "5:亚军", "6:季军" } };

	private static final Gson GSON = new Gson();
	/** The par of a standard 18-hole course: a handicap counts the strokes over it. */
	private static final int PAR = 72;

	private TeamGameRoutes() {
	}

	// ---- records ----

	private static String s(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	private static double n(Object v) {
		try {
			return v == null || s(v).isEmpty() ? 0 : Double.parseDouble(s(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whole numbers without a fraction, as posted values are. */
	private static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** The records of coll whose fields have these values (field, value, field, value ...). */
	private static List<Map<String, Object>> where(Backend b, String coll, Object... fv) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : b.records(coll)) {
			boolean ok = true;
			for (int i = 0; i < fv.length; i += 2) {
				ok &= s(fv[i + 1]).equals(s(r.get(fv[i])));
			}
			if (ok) {
				out.add(r);
			}
		}
		return out;
	}

	private static Map<String, Object> first(Backend b, String coll, Object... fv) {
		List<Map<String, Object>> found = where(b, coll, fv);
		return found.isEmpty() ? null : found.get(0);
	}

	private static Map<String, Object> copy(Map<String, Object> r) {
		return new LinkedHashMap<String, Object>(r);
	}

	private static List<String> ids(String list) {
		List<String> out = new ArrayList<String>();
		for (String v : s(list).split(",")) {
			if (!v.trim().isEmpty()) {
				out.add(v.trim());
			}
		}
		return out;
	}

	private static int flag(boolean b) {
		return b ? 1 : 0;
	}

	/** Whether a record (activity, game, report, request) is a group's (group_id), else a team's (team_id). */
	private static boolean ofGroup(Map<String, ?> of) {
		return n(of.get("group_id")) > 0;
	}

	/** The members of the team or group a record belongs to: team_members or group_members. */
	private static List<Map<String, Object>> members(Backend b, Map<String, ?> of) {
		return ofGroup(of) ? where(b, "group_members", "group_id", of.get("group_id"))
				: where(b, "team_members", "team_id", of.get("team_id"));
	}

	private static Map<String, Object> memberOf(Backend b, Map<String, ?> of, Object userId) {
		for (Map<String, Object> m : members(b, of)) {
			if (s(m.get("user_id")).equals(s(userId))) {
				return m;
			}
		}
		return null;
	}

	private static boolean manager(Backend b, Map<String, ?> of, String meId) {
		Map<String, Object> m = memberOf(b, of, meId);
		return m != null && s(m.get("is_manager")).equals("1");
	}

	private static boolean teamMember(Backend b, Map<String, ?> of, String meId) {
		return memberOf(b, of, meId) != null;
	}

	/** A person as a team's (or group's) lists show them: its record of them, else their account. */
	private static Map<String, Object> person(Backend b, Map<String, ?> of, Object userId) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		Map<String, Object> user = b.find("users", "id", userId);
		Map<String, Object> tm = memberOf(b, of, userId);
		p.put("user_id", s(userId));
		p.put("name", tm != null && !s(tm.get("name")).isEmpty() ? tm.get("name") : user == null ? "" : s(user.get("nick")));
		p.put("handicap", tm != null && tm.get("handicap") != null ? s(tm.get("handicap"))
				: user == null ? "0" : fmt(n(user.get("handicap"))));
		p.put("cell_phone_number", tm != null && tm.get("phone_number") != null ? s(tm.get("phone_number"))
				: user == null ? "" : s(user.get("phone_number")));
		p.put("user_avatar", user == null ? "" : s(user.get("avatar")));
		return p;
	}

	private static Map<String, Object> reply(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			out.put(s(kv[i]), kv[i + 1]);
		}
		return out;
	}

	// ---- games ----

	private static Map<String, Object> match(Backend b, Object id) {
		return b.find("matches", "id", id);
	}

	/** 0 sign-up, 1 in progress (from the tee time on), 2 ended, 3 cancelled. */
	private static int status(Map<String, Object> match) {
		int st = (int) n(match.get("status"));
		if (st == 0 && n(match.get("event_time")) > 0 && n(match.get("event_time")) <= System.currentTimeMillis() / 1000) {
			return 1;
		}
		return st;
	}

	private static List<Map<String, Object>> players(Backend b, Object matchId) {
		return where(b, "match_members", "match_id", matchId);
	}

	private static Map<String, Object> myPlayer(Backend b, Object matchId, String meId) {
		for (Map<String, Object> m : players(b, matchId)) {
			if (!s(m.get("is_guest")).equals("1") && s(m.get("user_id")).equals(meId)) {
				return m;
			}
		}
		return null;
	}

	private static Map<String, Object> counts(Backend b, Object matchId) {
		int guests = where(b, "match_members", "match_id", matchId, "is_guest", "1").size();
		return reply("number", players(b, matchId).size() - guests, "guest_number", guests);
	}

	private static List<Map<String, Object>> holes(Backend b) {
		return b.records("match_holes");
	}

	/** The strokes a player took at a hole (0: not entered). */
	private static int strokes(Backend b, Object matchId, Object memberId, Object holeId) {
		Map<String, Object> sc = first(b, "match_scores", "match_id", matchId, "member_id", memberId, "hole_id", holeId);
		return sc == null ? 0 : (int) n(sc.get("score"));
	}

	/**
	 * A player's results from the strokes entered: gross (total strokes), to_par, holes played,
	 * pars, birdies, eagles (or better) and net (gross less handicap). Totals a manager typed in
	 * (the player's own gross_number ...) stand instead.
	 */
	private static Map<String, Object> results(Backend b, Map<String, Object> player) {
		int gross = 0, toPar = 0, played = 0, pars = 0, birdies = 0, eagles = 0;
		for (Map<String, Object> h : holes(b)) {
			int st = strokes(b, player.get("match_id"), player.get("id"), h.get("id"));
			if (st > 0) {
				int d = st - (int) n(h.get("par"));
				gross += st;
				toPar += d;
				played++;
				pars += flag(d == 0);
				birdies += flag(d == -1);
				eagles += flag(d <= -2);
			}
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("member_id", s(player.get("id")));
		r.put("member_name", s(player.get("name")));
		r.put("user_id", s(player.get("user_id")));
		r.put("to_par", toPar);
		r.put("hole_number", played);
		r.put("gross_number", player.containsKey("gross_number") ? fmt(n(player.get("gross_number"))) : fmt(gross));
		r.put("par_number", player.containsKey("par_number") ? fmt(n(player.get("par_number"))) : fmt(pars));
		r.put("birdie_number", player.containsKey("birdie_number") ? fmt(n(player.get("birdie_number"))) : fmt(birdies));
		r.put("eagle_number", player.containsKey("eagle_number") ? fmt(n(player.get("eagle_number"))) : fmt(eagles));
		double net = n(r.get("gross_number")) == 0 ? 0 : n(r.get("gross_number")) - n(player.get("handicap"));
		r.put("net_number", player.containsKey("net_number") ? fmt(n(player.get("net_number"))) : fmt(net));
		return r;
	}

	/**
	 * Ranks rows by field (lowest first; equal values share a rank) into dst; rows whose value is
	 * 0 or that played no hole get rank 0 when onlyPlayed.
	 */
	private static void rank(List<Map<String, Object>> rows, final String field, String dst, boolean onlyPlayed) {
		for (Map<String, Object> r : rows) {
			boolean in = !onlyPlayed || n(r.get("gross_number")) > 0;
			int rank = 0;
			if (in) {
				rank = 1;
				for (Map<String, Object> o : rows) {
					if ((!onlyPlayed || n(o.get("gross_number")) > 0) && n(o.get(field)) < n(r.get(field))) {
						rank++;
					}
				}
			}
			r.put(dst, rank);
		}
	}

	private static void sortBy(List<Map<String, Object>> rows, final String rankField) {
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> c) {
				double x = n(a.get(rankField)) == 0 ? Double.MAX_VALUE : n(a.get(rankField));
				double y = n(c.get(rankField)) == 0 ? Double.MAX_VALUE : n(c.get(rankField));
				return Double.compare(x, y);
			}
		});
	}

	/** The results of every player of a game, ranked by gross and by net. */
	private static List<Map<String, Object>> ranking(Backend b, Object matchId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : players(b, matchId)) {
			Map<String, Object> r = results(b, p);
			r.put("id", s(p.get("id")));
			r.put("handicap", s(p.get("handicap")));
			rows.add(r);
		}
		rank(rows, "gross_number", "gross_ranking", true);
		rank(rows, "net_number", "net_ranking", true);
		sortBy(rows, "gross_ranking");
		return rows;
	}

	/** The groups' numbers in use (at least group 1, so that a first group can be filled). */
	private static TreeSet<Integer> groupNumbers(Backend b, Object matchId) {
		TreeSet<Integer> out = new TreeSet<Integer>();
		for (Map<String, Object> p : players(b, matchId)) {
			if (n(p.get("group_id")) > 0) {
				out.add((int) n(p.get("group_id")));
			}
		}
		if (out.isEmpty()) {
			out.add(1);
		}
		return out;
	}

	private static List<Map<String, Object>> group(Backend b, Object matchId, Object groupId) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : players(b, matchId)) {
			if (n(p.get("group_id")) > 0 && (int) n(p.get("group_id")) == (int) n(groupId)) {
				out.add(p);
			}
		}
		return out;
	}

	/** A group's score card: its players and, per hole, each player's strokes in their order. */
	private static Map<String, Object> groupCard(Backend b, Object matchId, Object groupId, String meId) {
		Map<String, Object> match = match(b, matchId);
		List<Map<String, Object>> members = group(b, matchId, groupId);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : holes(b)) {
			Map<String, Object> hole = reply("id", h.get("id"), "name", h.get("name"), "par", h.get("par"));
			List<Map<String, Object>> scores = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : members) {
				scores.add(reply("member_id", m.get("id"), "score", strokes(b, matchId, m.get("id"), h.get("id"))));
			}
			hole.put("scores", scores);
			items.add(hole);
		}
		Map<String, Object> mine = myPlayer(b, matchId, meId);
		int myGroup = mine == null ? 0 : (int) n(mine.get("group_id"));
		boolean inGroup = mine != null && myGroup == (int) n(groupId);
		boolean boss = match != null && manager(b, match, meId);
		return reply("my_group_id", myGroup, "join_priv", flag(mine != null && !inGroup), "quit_priv", flag(inGroup),
				"edit_priv", flag(inGroup || boss), "match_status", match == null ? 0 : status(match), "members",
				members, "items", items);
	}

	private static Map<String, Object> prizeOf(Backend b, Object matchId, Object prizeId, Object custom) {
		return first(b, "match_prizes", "mid", matchId, "prize_id", prizeId, "is_custorm", custom);
	}

	private static List<Map<String, Object>> idList(String ids) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : ids(ids)) {
			out.add(reply("id", id));
		}
		return out;
	}

	// ---- team score reports ----

	/** The results of one report member ranked among the report's rows. */
	private static List<Map<String, Object>> reportRows(Backend b, Object reportId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : where(b, "team_report_members", "report_id", reportId)) {
			rows.add(copy(r));
		}
		rank(rows, "gross_number", "gross_ranking", true);
		rank(rows, "net_number", "net_ranking", true);
		return rows;
	}

	private static Map<String, Object> myRow(Backend b, Object reportId, String meId) {
		return first(b, "team_report_members", "report_id", reportId, "user_id", meId);
	}

	private static Map<String, Object> newestReport(Backend b, Object teamId) {
		List<Map<String, Object>> all = where(b, "team_reports", "team_id", teamId);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** A game's results become a team score report, with the winners of the prizes. */
	private static void reportOfGame(Backend b, Map<String, Object> match, Map<String, String> params) {
		for (Map<String, Object> old : where(b, "team_reports", "match_id", match.get("id"))) {
			b.records("team_report_members").removeAll(where(b, "team_report_members", "report_id", old.get("id")));
			b.records("team_reports").remove(old);
		}
		List<Map<String, Object>> rows = ranking(b, match.get("id"));
		Map<String, Object> report = reply("team_id", s(match.get("team_id")), "group_id", s(match.get("group_id")), "title", s(match.get("match_name")),
				"course", s(match.get("playing_course")), "event_date", s(match.get("event_time")), "people_number",
				String.valueOf(rows.size()), "match_id", s(match.get("id")), "status", "1", "create_at",
				String.valueOf(System.currentTimeMillis() / 1000));
		b.insert("team_reports", report);
		for (Map<String, Object> r : rows) {
			Map<String, Object> row = reply("report_id", report.get("id"), "team_id", report.get("team_id"), "member_id",
					r.get("member_id"), "user_id", r.get("user_id"), "member_name", r.get("member_name"), "handicap",
					r.get("handicap"), "gross_number", r.get("gross_number"), "net_number", r.get("net_number"),
					"par_number", r.get("par_number"), "birdie_number", r.get("birdie_number"), "eagle_number",
					r.get("eagle_number"), "hole_number", s(r.get("hole_number")));
			Map<String, Object> tm = n(r.get("user_id")) > 0
					? first(b, "team_members", "team_id", match.get("team_id"), "user_id", r.get("user_id")) : null;
			row.put("team_member_id", tm == null ? "0" : s(tm.get("id")));
			int g = (int) n(r.get("gross_ranking")), nr = (int) n(r.get("net_ranking"));
			row.put("gross_prize", g >= 1 && g <= 3 ? String.valueOf(g) : "0");
			row.put("net_prize", nr >= 1 && nr <= 3 ? String.valueOf(nr) : "0");
			row.put("farthest_prize", flag(s(r.get("member_id")).equals(s(params.get("fastest_id")))) + "");
			row.put("nearest_prize", flag(s(r.get("member_id")).equals(s(params.get("nearest_id")))) + "");
			b.insert("team_report_members", row);
		}
	}

	static {
		// ---- activities ----
		Backend.calc("activeGet", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> out = copy((Map<String, Object>) result);
				out.put("user_priv", flag(teamMember(b, out, meId)));
				return out;
			}
		});
		Backend.calc("activeEnter", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> active = b.find("team_actives", "id", params.get("active_id"));
				if (active == null) {
					return "活动不存在";
				}
				if (first(b, "team_active_members", "active_id", active.get("id"), "user_id", meId) != null) {
					return "已报名";
				}
				Map<String, Object> m = person(b, active, meId);
				m.put("active_id", s(active.get("id")));
				m.put("show_member", "1");
				b.insert("team_active_members", m);
				return reply("members", where(b, "team_active_members", "active_id", active.get("id")));
			}
		});
		Backend.calc("activeQuit", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> mine = first(b, "team_active_members", "active_id", params.get("active_id"), "user_id", meId);
				if (mine == null) {
					return "未报名";
				}
				b.records("team_active_members").remove(mine);
				return reply("members", where(b, "team_active_members", "active_id", params.get("active_id")));
			}
		});
		Backend.calc("activeUsers", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> active = b.find("team_actives", "id", params.get("active_id"));
				boolean boss = active != null
						&& (s(active.get("user_id")).equals(meId) || manager(b, active, meId));
				return reply("items", where(b, "team_active_members", "active_id", params.get("active_id")), "batch_priv",
						flag(boss));
			}
		});
		Backend.calc("activeWaiting", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> active = b.find("team_actives", "id", params.get("active_id"));
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				if (active != null) {
					for (Map<String, Object> tm : members(b, active)) {
						if (n(tm.get("user_id")) > 0 && first(b, "team_active_members", "active_id", active.get("id"),
								"user_id", tm.get("user_id")) == null) {
							out.add(person(b, active, tm.get("user_id")));
						}
					}
				}
				return reply("items", out);
			}
		});
		Backend.calc("activeBatchEnter", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> active = b.find("team_actives", "id", params.get("active_id"));
				if (active == null) {
					return "活动不存在";
				}
				for (String userId : ids(params.get("joins_id"))) {
					if (first(b, "team_active_members", "active_id", active.get("id"), "user_id", userId) == null) {
						Map<String, Object> m = person(b, active, userId);
						m.put("active_id", s(active.get("id")));
						m.put("show_member", "1");
						b.insert("team_active_members", m);
					}
				}
				return result;
			}
		});
		Backend.calc("activeBatchCancel", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				for (String userId : ids(params.get("joins_id"))) {
					b.records("team_active_members")
							.removeAll(where(b, "team_active_members", "active_id", params.get("active_id"), "user_id", userId));
				}
				return result;
			}
		});

		// ---- games ----
		Backend.calc("matchRename", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> m = (Map<String, Object>) result;
				if (m.containsKey("name")) {
					m.put("match_name", m.remove("name"));
				}
				return m;
			}
		});
		Backend.calc("matchList", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : (List<Map<String, Object>>) result) {
					Map<String, Object> v = copy(m);
					v.put("status", status(m));
					v.put("join_number", players(b, m.get("id")).size());
					items.add(v);
				}
				return reply("items", items, "is_manager", flag(manager(b, params, meId)));
			}
		});
		Backend.calc("matchGet", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> m = (Map<String, Object>) result;
				Map<String, Object> item = copy(m);
				boolean boss = manager(b, m, meId);
				Map<String, Object> mine = myPlayer(b, m.get("id"), meId);
				List<String> courses = ids(s(m.get("course_id")));
				item.put("course_id", courses.size() > 0 && courses.get(0).matches("\\d+") ? courses.get(0) : "0");
				item.put("sub_course_id", courses.size() > 1 && courses.get(1).matches("\\d+") ? courses.get(1) : "0");
				item.put("status", status(m));
				item.put("is_manager", flag(boss));
				item.put("member_id", mine == null ? 0 : mine.get("id"));
				item.put("group_id", mine == null ? 0 : (int) n(mine.get("group_id")));
				Map<String, Object> c = counts(b, m.get("id"));
				item.put("members", c.get("number"));
				item.put("guests", c.get("guest_number"));
				return reply("item", item, "add_priv", flag(boss), "edit_priv", flag(boss), "del_priv", flag(boss),
						"status_priv", flag(boss), "user_priv", flag(teamMember(b, m, meId)));
			}
		});
		Backend.calc("matchClose", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				reportOfGame(b, (Map<String, Object>) result, params);
				return result;
			}
		});
		Backend.calc("matchEnter", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				if (match == null) {
					return "比赛不存在";
				}
				if (myPlayer(b, match.get("id"), meId) != null) {
					return "已报名";
				}
				Map<String, Object> m = person(b, match, meId);
				m.put("match_id", s(match.get("id")));
				m.put("invite_user_id", meId);
				m.put("desc", s(params.get("desc")));
				b.insert("match_members", m);
				return counts(b, match.get("id"));
			}
		});
		Backend.calc("matchQuit", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> mine = myPlayer(b, params.get("match_id"), meId);
				if (mine == null) {
					return "未报名";
				}
				b.records("match_members").remove(mine);
				return counts(b, params.get("match_id"));
			}
		});
		Backend.calc("matchCounts", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				return counts(b, params.get("match_id"));
			}
		});
		Backend.calc("guestList", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				boolean open = match != null && status(match) < 2 && teamMember(b, match, meId);
				return reply("items", result, "add_priv", flag(open), "del_priv", flag(open));
			}
		});
		Backend.calc("userList", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				boolean boss = match != null && manager(b, match, meId);
				return reply("items", result, "add_priv", flag(boss), "del_priv", flag(boss));
			}
		});
		Backend.calc("matchWaiting", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				if (match != null) {
					for (Map<String, Object> tm : members(b, match)) {
						if (n(tm.get("user_id")) > 0 && myPlayer(b, match.get("id"), s(tm.get("user_id"))) == null) {
							out.add(person(b, match, tm.get("user_id")));
						}
					}
				}
				return reply("items", out);
			}
		});
		Backend.calc("matchBatchEnter", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				if (match == null) {
					return "比赛不存在";
				}
				for (String userId : ids(params.get("joins_id"))) {
					if (myPlayer(b, match.get("id"), userId) == null) {
						Map<String, Object> m = person(b, match, userId);
						m.put("match_id", s(match.get("id")));
						m.put("invite_user_id", meId);
						b.insert("match_members", m);
					}
				}
				return result;
			}
		});
		Backend.calc("matchBatchCancel", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				for (String userId : ids(params.get("joins_id"))) {
					Map<String, Object> p = myPlayer(b, params.get("match_id"), userId);
					if (p != null) {
						b.records("match_members").remove(p);
					}
				}
				return result;
			}
		});
		Backend.calc("memberInfo", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> p = (Map<String, Object>) result;
				Map<String, Object> match = match(b, p.get("match_id"));
				boolean boss = match != null && manager(b, match, meId);
				return reply("item", reply("name", p.get("name"), "avatar", s(p.get("user_avatar")), "phone_number",
						s(p.get("cell_phone_number")), "handicap", s(p.get("handicap")), "desc", s(p.get("desc")),
						"check_in", s(p.get("is_checkin")).equals("1") ? 0 : 1, "check_prive", flag(boss)));
			}
		});
		Backend.calc("checkin", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> p = (Map<String, Object>) result;
				// check_in 0 is "checked in"
				p.put("is_checkin", s(p.get("check_in")).equals("0") ? "1" : "0");
				return reply("check_in", (int) n(p.get("check_in")));
			}
		});

		// ---- groups ----
		Backend.calc("groups", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Object matchId = params.get("match_id");
				Map<String, Object> match = match(b, matchId);
				if (match == null) {
					return "比赛不存在";
				}
				List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
				for (int g : groupNumbers(b, matchId)) {
					groups.add(reply("id", g, "members", group(b, matchId, g)));
				}
				List<Map<String, Object>> loose = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : players(b, matchId)) {
					if (n(p.get("group_id")) <= 0) {
						loose.add(p);
					}
				}
				Map<String, Object> mine = myPlayer(b, matchId, meId);
				int myGroup = mine == null ? 0 : (int) n(mine.get("group_id"));
				return reply("item", reply("group_id", myGroup, "groups", groups, "members", loose), "edit_priv",
						flag(manager(b, match, meId)), "user_priv", flag(myGroup > 0));
			}
		});
		Backend.calc("groupChoices", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : players(b, params.get("match_id"))) {
					if (n(p.get("group_id")) <= 0 || (int) n(p.get("group_id")) == (int) n(params.get("group_id"))) {
						out.add(p);
					}
				}
				return reply("items", out);
			}
		});
		Backend.calc("groupSet", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<String> chosen = ids(params.get("member_id"));
				if (chosen.size() > 4) {
					return "每组最多4人";
				}
				for (Map<String, Object> p : players(b, params.get("match_id"))) {
					if (chosen.contains(s(p.get("id")))) {
						p.put("group_id", s(params.get("group_id")));
					} else if ((int) n(p.get("group_id")) == (int) n(params.get("group_id"))) {
						p.put("group_id", "0");
					}
				}
				return result;
			}
		});
		Backend.calc("groupJoin", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> mine = myPlayer(b, params.get("match_id"), meId);
				if (mine == null) {
					return "未报名";
				}
				if (group(b, params.get("match_id"), params.get("group_id")).size() >= 4) {
					return "每组最多4人";
				}
				mine.put("group_id", s(params.get("group_id")));
				return groupCard(b, params.get("match_id"), params.get("group_id"), meId);
			}
		});
		Backend.calc("groupQuit", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> mine = myPlayer(b, params.get("match_id"), meId);
				if (mine == null) {
					return "未报名";
				}
				mine.put("group_id", "0");
				return groupCard(b, params.get("match_id"), params.get("group_id"), meId);
			}
		});

		// ---- strokes and results ----
		Backend.calc("groupLive", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				return groupCard(b, params.get("match_id"), params.get("group_id"), meId);
			}
		});
		Backend.calc("strokes", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, String>> data = GSON.fromJson(s(params.get("data")),
						new TypeToken<List<Map<String, String>>>() {}.getType());
				for (Map<String, String> d : data) {
					int score = (int) n(d.get("score"));
					if (score < 0 || score > 14) {
						return "成绩超出范围";
					}
					Map<String, Object> match = match(b, d.get("match_id"));
					if (match == null || status(match) != 1) {
						return "比赛不在进行中";
					}
				}
				for (Map<String, String> d : data) {
					Map<String, Object> sc = first(b, "match_scores", "match_id", d.get("match_id"), "member_id",
							d.get("member_id"), "hole_id", d.get("hole_id"));
					if (sc == null) {
						sc = reply("match_id", s(d.get("match_id")), "member_id", s(d.get("member_id")), "hole_id",
								s(d.get("hole_id")));
						b.insert("match_scores", sc);
					}
					sc.put("score", String.valueOf((int) n(d.get("score"))));
				}
				return result;
			}
		});
		Backend.calc("live", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : players(b, params.get("match_id"))) {
					Map<String, Object> r = results(b, p);
					rows.add(reply("user_id", p.get("user_id"), "name", p.get("name"), "gross_number", r.get("to_par"),
							"hole_number", r.get("hole_number")));
				}
				// ranked by strokes to par among those who played; the others after them
				for (Map<String, Object> r : rows) {
					int rank = 0;
					if (n(r.get("hole_number")) > 0) {
						rank = 1;
						for (Map<String, Object> o : rows) {
							if (n(o.get("hole_number")) > 0 && n(o.get("gross_number")) < n(r.get("gross_number"))) {
								rank++;
							}
						}
					}
					r.put("ranking", rank);
				}
				sortBy(rows, "ranking");
				return reply("items", rows, "edit_priv", flag(match != null && manager(b, match, meId)));
			}
		});
		Backend.calc("ranking", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				return reply("items", ranking(b, params.get("match_id")), "edit_priv",
						flag(match != null && manager(b, match, meId)));
			}
		});
		Backend.calc("groupResults", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Object matchId = params.get("match_id");
				Map<String, Object> match = match(b, matchId);
				List<Map<String, Object>> ps = n(params.get("group_id")) > 0 ? group(b, matchId, params.get("group_id"))
						: players(b, matchId);
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : ps) {
					Map<String, Object> r = results(b, p);
					r.put("id", s(p.get("id")));
					items.add(r);
				}
				Map<String, Object> mine = myPlayer(b, matchId, meId);
				boolean inGroup = mine != null && n(params.get("group_id")) > 0
						&& (int) n(mine.get("group_id")) == (int) n(params.get("group_id"));
				return reply("items", items, "edit_priv", flag(match != null && manager(b, match, meId)),
						"join_priv", flag(mine != null && n(params.get("group_id")) > 0 && !inGroup), "quit_priv",
						flag(inGroup), "my_group", mine == null ? 0 : (int) n(mine.get("group_id")));
			}
		});
		Backend.calc("groupResultsSave", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> data = GSON.fromJson(s(params.get("data")),
						new TypeToken<List<Map<String, Object>>>() {}.getType());
				for (Map<String, Object> d : data) {
					Map<String, Object> p = b.find("match_members", "id", fmt(n(d.get("member_id"))));
					if (p != null) {
						for (String f : new String[] { "gross_number", "net_number", "par_number", "birdie_number",
								"eagle_number" }) {
							p.put(f, fmt(n(d.get(f))));
						}
					}
				}
				return result;
			}
		});
		Backend.calc("myCard", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("match_id"));
				if (match == null) {
					return "比赛不存在";
				}
				Map<String, Object> mine = myPlayer(b, match.get("id"), meId);
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> h : holes(b)) {
					int st = mine == null ? 0 : strokes(b, match.get("id"), mine.get("id"), h.get("id"));
					int d = st - (int) n(h.get("par"));
					items.add(reply("id", h.get("id"), "name", h.get("name"), "par_number", h.get("par"), "gross_number",
							st, "push_number", 0, "is_par", flag(st > 0 && d == 0), "is_birdie", flag(st > 0 && d == -1),
							"is_eager", flag(st > 0 && d <= -2)));
				}
				List<String> courses = ids(s(match.get("course_id")));
				return reply("items", items, "play_course", s(match.get("playing_course")), "event_time",
						(long) n(match.get("event_time")), "course_id",
						courses.size() > 0 && courses.get(0).matches("\\d+") ? courses.get(0) : "0");
			}
		});

		// ---- prizes of a game ----
		Backend.calc("prizes", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> match = match(b, params.get("mid"));
				boolean boss = match != null && manager(b, match, meId);
				List<Map<String, Object>> kinds = new ArrayList<Map<String, Object>>();
				for (String[] kind : PRIZE_KINDS) {
					List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
					for (int i = 2; i < kind.length; i++) {
						String[] p = kind[i].split(":");
						Map<String, Object> won = prizeOf(b, params.get("mid"), p[0], "0");
						details.add(reply("id", p[0], "prize_name", p[1], "member_name",
								won == null ? "" : s(won.get("member_name")), "members",
								idList(won == null ? "" : s(won.get("member_ids"))), "is_custorm", 0, "edit_priv", flag(boss)));
					}
					kinds.add(reply("type", kind[0], "kind_name", kind[1], "details", details));
				}
				List<Map<String, Object>> own = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : where(b, "match_prizes", "mid", params.get("mid"), "is_custorm", "1")) {
					own.add(reply("id", p.get("id"), "prize_name", p.get("prize_name"), "member_name", p.get("member_name"),
							"members", idList(s(p.get("member_ids"))), "is_custorm", 1, "edit_priv", flag(boss)));
				}
				if (!own.isEmpty()) {
					kinds.add(reply("type", "3", "kind_name", "其他奖项", "details", own));
				}
				return reply("item", reply("add_priv", flag(boss), "prizes", kinds));
			}
		});
		Backend.calc("prizeChoices", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> prize = s(params.get("is_custorm")).equals("1")
						? b.find("match_prizes", "id", params.get("prize_id"))
						: prizeOf(b, params.get("mid"), params.get("prize_id"), "0");
				Set<String> won = new HashSet<String>(ids(prize == null ? "" : s(prize.get("member_ids"))));
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> r : ranking(b, params.get("mid"))) {
					items.add(reply("id", r.get("member_id"), "name", r.get("member_name"), "user_avatar",
							s(person(b, Collections.<String, Object>emptyMap(), r.get("user_id")).get("user_avatar")), "score", s(r.get("gross_number")),
							"status", flag(won.contains(s(r.get("member_id"))))));
				}
				return reply("name", s(params.get("title")), "items", items);
			}
		});
		Backend.calc("prizeSave", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> prize = prizeOf(b, params.get("mid"), params.get("prize_id"), "0");
				if (prize == null) {
					prize = reply("mid", s(params.get("mid")), "prize_id", s(params.get("prize_id")), "type",
							s(params.get("type")), "is_custorm", "0");
					b.insert("match_prizes", prize);
				}
				prize.put("member_ids", s(params.get("member_ids")));
				prize.put("member_name", s(params.get("numbernames")));
				return result;
			}
		});
		Backend.calc("customPrizeSave", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				if (s(params.get("name")).isEmpty()) {
					return "请输入奖项名称";
				}
				Map<String, Object> prize = n(params.get("prize_id")) > 0 ? b.find("match_prizes", "id", params.get("prize_id"))
						: null;
				if (prize == null) {
					prize = reply("mid", s(params.get("mid")), "type", "3", "is_custorm", "1");
					b.insert("match_prizes", prize);
				}
				prize.put("prize_name", s(params.get("name")));
				prize.put("member_ids", s(params.get("member_ids")));
				prize.put("member_name", s(params.get("numbernames")));
				return result;
			}
		});

		// ---- team score reports ----
		Backend.calc("reportSave", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> report = n(params.get("trid")) > 0 ? b.find("team_reports", "id", params.get("trid")) : null;
				if (report == null) {
					report = reply("team_id", s(params.get("tid")), "group_id", s(params.get("group_id")), "match_id", "0", "status", "1", "user_id", meId,
							"create_at", String.valueOf(System.currentTimeMillis() / 1000));
					b.insert("team_reports", report);
				}
				report.put("title", s(params.get("title")));
				report.put("course", s(params.get("playing_course")));
				report.put("event_date", s(params.get("event_date")));
				List<String> members = ids(params.get("member_ids"));
				String[] lists = { "handicap", "handicaps", "par_number", "par_numbers", "birdie_number", "birdie_numbers",
						"eagle_number", "eagle_numbers", "gross_number", "gross_numbers", "net_number", "net_numbers" };
				for (int i = 0; i < members.size(); i++) {
					Map<String, Object> tm = first(b, ofGroup(report) ? "group_members" : "team_members", "id", members.get(i));
					Map<String, Object> row = first(b, "team_report_members", "report_id", report.get("id"), "member_id",
							members.get(i));
					if (row == null) {
						row = reply("report_id", s(report.get("id")), "team_id", s(report.get("team_id")), "member_id",
								members.get(i), "team_member_id", members.get(i), "user_id",
								tm == null ? "0" : s(tm.get("user_id")), "member_name", tm == null ? "" : s(tm.get("name")));
						b.insert("team_report_members", row);
					}
					for (int k = 0; k < lists.length; k += 2) {
						List<String> vals = Arrays.asList(s(params.get(lists[k + 1])).split(",", -1));
						row.put(lists[k], i < vals.size() ? fmt(n(vals.get(i).trim())) : "0");
					}
				}
				report.put("people_number", String.valueOf(where(b, "team_report_members", "report_id", report.get("id")).size()));
				return result;
			}
		});
		Backend.calc("handicaps", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				@SuppressWarnings("unchecked")
				Map<String, Object> team = (Map<String, Object>) result;
				int total = (int) n(team.get("rule_total")), count = (int) n(team.get("rule_count"));
				for (Map<String, Object> m : where(b, "team_members", "team_id", team.get("id"))) {
					List<Double> over = new ArrayList<Double>();
					for (Map<String, Object> r : where(b, "team_report_members", "team_member_id", m.get("id"))) {
						if (n(r.get("gross_number")) > 0) {
							over.add(n(r.get("gross_number")) - PAR);
						}
					}
					List<Double> best = new ArrayList<Double>(over.subList(Math.max(0, over.size() - total), over.size()));
					Collections.sort(best);
					best = best.subList(0, Math.min(count, best.size()));
					if (!best.isEmpty()) {
						double sum = 0;
						for (double d : best) {
							sum += d;
						}
						m.put("handicap", fmt(Math.round(sum / best.size() * 10) / 10.0));
					}
				}
				team.put("last_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				return reply("last_time", team.get("last_time"));
			}
		});
		Backend.calc("reportDrop", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				b.records("team_report_members")
						.removeAll(where(b, "team_report_members", "report_id", ((Map<String, Object>) result).get("id")));
				return result;
			}
		});
		Backend.calc("reportRanks", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				return reportRows(b, params.get("report_id"));
			}
		});
		Backend.calc("reportPrize", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> row = (Map<String, Object>) result;
				row.put("gross_prize", row.remove("gross"));
				row.put("net_prize", row.remove("net"));
				row.put("farthest_prize", row.remove("fastest"));
				row.put("nearest_prize", row.remove("nearest"));
				row.remove("tid");
				row.remove("trid");
				return row;
			}
		});
		Backend.calc("reportPrizeChoices", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				String[] prize = reportPrize(params.get("type"));
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> r : reportRows(b, params.get("report_id"))) {
					Map<String, Object> user = b.find("users", "id", r.get("user_id"));
					items.add(reply("id", r.get("id"), "name", r.get("member_name"), "user_avatar",
							user == null ? "" : s(user.get("avatar")), "score",
							s(r.get(prize[1].startsWith("net") ? "net_number" : "gross_number")), "status",
							flag(s(r.get(prize[1])).equals(prize[2]))));
				}
				return reply("name", "", "items", items);
			}
		});
		Backend.calc("reportPrizeSave", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				String[] prize = reportPrize(params.get("type"));
				List<String> chosen = ids(params.get("user_id"));
				for (Map<String, Object> r : where(b, "team_report_members", "report_id", params.get("report_id"))) {
					if (chosen.contains(s(r.get("id")))) {
						r.put(prize[1], prize[2]);
					} else if (s(r.get(prize[1])).equals(prize[2])) {
						r.put(prize[1], "0");
					}
				}
				return result;
			}
		});
		Backend.calc("myReports", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>(
						ofGroup(params) ? where(b, "team_reports", "group_id", params.get("group_id"))
								: where(b, "team_reports", "team_id", params.get("team_id")));
				Collections.reverse(reports);
				for (Map<String, Object> report : reports) {
					Map<String, Object> row = myRow(b, report.get("id"), meId);
					if (row != null) {
						Map<String, Object> v = copy(report);
						for (String f : new String[] { "gross_number", "net_number", "par_number", "birdie_number",
								"eagle_number" }) {
							v.put(f, row.get(f));
						}
						items.add(v);
					}
				}
				int size = (int) (n(params.get("page_size")) > 0 ? n(params.get("page_size")) : 20);
				int from = Math.min((int) n(params.get("page")) * size, items.size());
				return reply("items", new ArrayList<Map<String, Object>>(items.subList(from, Math.min(items.size(), from + size))));
			}
		});
		Backend.calc("latestReport", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> report = newestReport(b, params.get("team_id"));
				if (report == null) {
					return "暂无成绩";
				}
				Map<String, Object> row = myRow(b, report.get("id"), meId);
				Map<String, Object> tm = memberOf(b, params, meId);
				return reply("item", reply("id", report.get("id"), "title", report.get("title"), "course",
						report.get("course"), "event_date", report.get("event_date"), "name",
						row != null ? row.get("member_name") : tm == null ? "" : s(tm.get("name")), "par_number",
						row == null ? "0" : row.get("par_number"), "birdie_number", row == null ? "0" : row.get("birdie_number"),
						"eagle_number", row == null ? "0" : row.get("eagle_number"), "gross_number",
						row == null ? "0" : row.get("gross_number")));
			}
		});
		Backend.calc("latestReportSave", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<String, Object> report = b.find("team_reports", "id", params.get("team_report_id"));
				if (report == null) {
					return "成绩不存在";
				}
				Map<String, Object> row = myRow(b, report.get("id"), meId);
				if (row == null) {
					Map<String, Object> tm = memberOf(b, report, meId);
					row = reply("report_id", s(report.get("id")), "team_id", s(report.get("team_id")), "member_id",
							tm == null ? "0" : s(tm.get("id")), "team_member_id", tm == null ? "0" : s(tm.get("id")), "user_id",
							meId, "member_name", tm == null ? "" : s(tm.get("name")),
							"handicap", tm == null ? "0" : s(tm.get("handicap")));
					b.insert("team_report_members", row);
					report.put("people_number", String.valueOf(where(b, "team_report_members", "report_id", report.get("id")).size()));
				}
				for (String f : new String[] { "gross_number", "par_number", "birdie_number", "eagle_number" }) {
					row.put(f, fmt(n(params.get(f))));
				}
				row.put("net_number", fmt(n(row.get("gross_number")) - n(row.get("handicap"))));
				return result;
			}
		});
		Backend.calc("integral", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				double sum = 0;
				for (Map<String, Object> r : where(b, "team_integrals", "team_id", params.get("team_id"), "user_id", meId)) {
					sum += n(r.get("integral"));
				}
				return reply("integral", (long) sum);
			}
		});
	}

	/** The row field and value a report's prize type sets (see REPORT_PRIZES). */
	private static String[] reportPrize(String type) {
		for (String[] p : REPORT_PRIZES) {
			if (p[0].equals(type)) {
				return p;
			}
		}
		return REPORT_PRIZES[0];
	}
}
