package com.symerel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.ball.newgame.GameMainActivity;
import com.symerel.activity.ball.newgame.GameMainListActivity;
import com.symerel.activity.ball.newgame.GroupActivity;
import com.symerel.activity.ball.newgame.matchuser.MatchUserActivity;
import com.symerel.activity.ball.report.numberscore.NumberScoreActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A team game from its creation and sign-up to the strokes of a group, the ranking and the prizes. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends Games {

	/** A game of team 1 whose tee time has come, with 张三 (user a) and 李四 (user b) and a guest in group 1. */
	static void gameUnderWay(Host host, String a, String b) {
		host.backend.insert("matches", record("team_id", "1", "match_name", "月例赛", "playing_course", "峰景(A场,B场)",
				"course_id", "7,8", "event_time", System.currentTimeMillis() / 1000 - 3600, "status", "0", "level", "0"));
		host.backend.insert("match_members", record("match_id", "1", "user_id", a, "name", "张三", "handicap", "10", "group_id", "1"));
		host.backend.insert("match_members", record("match_id", "1", "user_id", b, "name", "李四", "handicap", "12", "group_id", "1"));
		host.backend.insert("match_members", record("match_id", "1", "user_id", "0", "is_guest", "1", "name", "王五",
				"handicap", "20", "group_id", "1"));
	}

	/** Opens the game from the team's game list. */
	static void openGame(Host host) {
		host.tap("newGameLay");
		host.item("mList", 1);
		assertEquals(GameMainActivity.class, host.top().getClass());
	}

	/** 李四 (user b) keeps the group's card: the strokes of a player (member id) at a hole reach the backend. */
	static void strokes(Host host, String b, int member, int hole, int strokes) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", String.valueOf(host.backend.find("users", "id", b).get("login_token")));
		p.put("data", "[{\"member_id\":\"" + member + "\",\"hole_id\":\"" + hole + "\",\"score\":\"" + strokes
				+ "\",\"match_id\":\"1\"}]");
		host.backend.call("/team/match/update_scores", p);
	}

	@Test
	public void createSignUpInviteAGuestAndFormAGroup() {
		register("13800000811", "secret1", "张三");
		String b = register("13800000812", "secret1", "李四");
		Host host = login("13800000811", "secret1");
		teamHome(host, "张三", b, "李四");
		host.tap("newGameLay");
		assertEquals(GameMainListActivity.class, host.top().getClass());

		host.tap("rightNav");
		host.type("title", "月例赛");
		pickCourse(host, "country_id_layout");
		host.tap("time");
		nextYear(host, 6, 1);
		host.tap("rightNav");
		assertEquals("[发布成功]", host.toasts().toString());
		Map<String, Object> game = host.backend.records("matches").get(0);
		assertEquals("月例赛", game.get("match_name"));
		assertEquals("7,8", game.get("course_id"));
		assertTrue(host.screen().contains("\"月例赛\""));

		host.item("mList", 1);
		assertTrue(host.screen(), host.screen().contains("\"报名中\"") && host.screen().contains("\"报名队员(0)\""));
		host.tap("wantApply");
		host.type("et_remarks", "准时到");
		host.tap("btn_upload_aply");
		assertEquals("[报名成功]", host.toasts().toString());
		assertTrue(host.screen().contains("\"报名队员(1)\"") && host.screen().contains("\"取消报名\""));

		// the manager adds a member, and a guest is invited
		host.tap("applyTeamLay");
		host.tap("rightNav");
		host.tap("添加报名");
		host.item("mList", 0);
		host.tap("rightNav");
		assertTrue(host.screen(), host.screen().contains("\"李四\""));
		host.back();
		host.tap("inviteGuest");
		host.type("uname", "王五");
		host.type("mobile", "13900000009");
		host.type("almost", "20");
		host.tap("rightNav");
		assertEquals("[添加成功]", host.toasts().toString());
		assertTrue(host.screen(), host.screen().contains("\"报名队员(2)\"") && host.screen().contains("\"报名嘉宾(1)\""));

		// the three play in group 1
		host.tap("groupAPLay");
		assertEquals(GroupActivity.class, host.top().getClass());
		assertTrue(host.screen(), host.screen().contains("\"张三,李四,王五\""));
		host.item("mList", 0);
		host.item("mList", 0);
		host.item("mList", 1);
		host.item("mList", 2);
		host.tap("rightNav");
		assertEquals("[修改成功]", host.toasts().toString());
		assertTrue(host.screen(), host.screen().contains("\"1组\" \"张三\" \"(10.0)\" \"李四\" \"(12.0)\" \"王五\" \"(20.0)\""));
		for (Map<String, Object> p : host.backend.records("match_members")) {
			assertEquals("1", p.get("group_id"));
		}

		// 张三 joins a new group 2 from its results, which then list him
		host.back();
		host.tap("gameJf");
		host.tap("image");
		host.item("mList", 1);
		host.tap("yes");
		host.tap("加入该组");
		assertEquals("[]", host.toasts().toString());
		assertEquals("2", host.backend.find("match_members", "name", "张三").get("group_id"));
		assertTrue(host.screen(), host.screen().contains("\"张三\" #number_name"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void strokesOfAGroupGiveTheRanking() {
		String a = register("13800000813", "secret1", "张三");
		String b = register("13800000814", "secret1", "李四");
		Host host = login("13800000813", "secret1");
		teamHome(host, "张三", b, "李四");
		gameUnderWay(host, a, b);
		openGame(host);
		assertTrue(host.screen().contains("\"比赛中\""));

		// hole 1 (par 4): 张三 4, 李四 5; hole 2 (par 4): 张三 3, 李四 4
		strokes(host, b, 1, 1, 4);
		strokes(host, b, 2, 1, 5);
		strokes(host, b, 1, 2, 3);
		strokes(host, b, 2, 2, 4);
		assertEquals(4, host.backend.records("match_scores").size());
		// the group's results, live: totals, pars and birdies follow from the strokes
		host.tap("gameJf");
		host.item("mList", 0);
		// 张三's par field is tapped and left empty for another: it shows his par again
		host.find("et_par").requestFocus();
		host.find("et_par#2").requestFocus();
		host.settle();
		String live = host.screen();
		assertTrue(live, live.contains("text \"张三\" #number_name\nfield \"1\" #et_par\nfield \"1\" #et_bird\n"
				+ "field \"0\" #et_ying\nfield \"-3.0\" #et_jing\nfield \"7\" #et_zong\ntext \"李四\""));
		host.back();
		host.back();

		// the game ends; its ranking and the team's report follow from the strokes
		host.tap("gameStatuLay");
		host.tap("关闭比赛");
		assertTrue(host.screen().contains("\"已结束\""));
		host.tap("numbers_score");
		assertEquals(NumberScoreActivity.class, host.top().getClass());
		columnsLineUp(host);
		// names, then per row: gross, net, gross rank, net rank, pars, birdies (eagles: none)
		String ranking = texts(host.find("number_score_list"));
		assertTrue(ranking, ranking.contains("张三 李四 王五") && ranking.contains("7 -3.0 1 1 1 1 9 -3.0 2 1 1"));
		Map<String, Object> report = host.backend.records("team_reports").get(0);
		assertEquals("1", report.get("match_id"));
		assertEquals("1", host.backend.find("team_report_members", "member_name", "张三").get("gross_prize"));

		// each player with a result earns the game's points in the team, and sees their own
		host.back();
		host.back();
		host.back();
		host.tap("ballIntegralLay");
		assertTrue(host.screen(), host.screen().contains("\"20分\""));
		host.tap("history_integralLay");
		assertTrue(host.screen(), host.screen().contains("\"参加比赛\" \"20\""));
		host = switchTo(host, "13800000814");
		host.tap("home_qm");
		host.item("list1", 1);
		host.tap("ballIntegralLay");
		assertTrue(host.screen(), host.screen().contains("\"20分\""));
	}

	@Test
	public void cancellingEverySignUpEmptiesTheList() {
		String a = register("13800000817", "secret1", "张三");
		String b = register("13800000818", "secret1", "李四");
		Host host = login("13800000817", "secret1");
		teamHome(host, "张三", b, "李四");
		gameUnderWay(host, a, b);
		openGame(host);
		host.tap("applyTeamLay");
		host.tap("rightNav");
		host.tap("取消报名");
		host.item("mList", 0);
		host.item("mList", 1);
		host.tap("rightNav");
		assertEquals(MatchUserActivity.class, host.top().getClass());
		assertEquals(0, ((ListView) host.find("mList")).getCount());
	}

	@Test
	public void prizesAreGivenToPlayersPicked() {
		String a = register("13800000815", "secret1", "张三");
		String b = register("13800000816", "secret1", "李四");
		Host host = login("13800000815", "secret1");
		teamHome(host, "张三", b, "李四");
		gameUnderWay(host, a, b);
		openGame(host);
		host.tap("match_prize");
		String prizes = host.screen();
		assertTrue(prizes, prizes.contains("\"总杆奖\"") && prizes.contains("\"净杆奖\""));

		// the gross champion, picked among the players
		host.tap("冠军");
		host.item("mList", 1);
		host.tap("iv_right");
		assertTrue(host.screen(), texts(host.find("ll_prize_list")).startsWith("总杆奖 冠军 张三 亚军 季军 净杆奖"));

		// a prize of the manager's own
		host.tap("btn_add_prize");
		host.type("et_prizename", "最佳着装");
		host.tap("rl_add_numbers");
		host.item("mList", 2);
		host.tap("iv_right");
		assertTrue(host.screen(), host.screen().contains("\"李四\""));
		host.tap("btn_save_winners");
		String after = texts(host.find("ll_prize_list"));
		assertTrue(after, after.contains("其他奖项 最佳着装 李四"));
	}
}
