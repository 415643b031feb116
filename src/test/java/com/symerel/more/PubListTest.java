package com.symerel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.activity.ball.appoint.AcitveDetail;
import com.symerel.activity.ball.newgame.GameMainActivity;
import com.symerel.activity.pub.PubGameActivity;
import com.symerel.activity.qun.appoint.AcitveQunDetail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activities and games that teams publish, listed for everyone and opened from the list. */
@RunWith(RobolectricTestRunner.class)
public class PubListTest extends AppTest {

	/**
	 * Team 周末球队 of a new user, with a public and a private activity and a public game, and
	 * group 周日群 with a public activity, as the team and group screens post them.
	 */
	private static void publish(Host host) {
		String leader = register("13800000021", "secret1", "队长");
		host.backend.insert("teams", new HashMap<String, Object>(Map.of("id", "7", "title", "周末球队",
				"leader_user_id", leader, "country_id", "1", "province_id", "1", "city_id", "1")));
		String token = String.valueOf(host.backend.find("users", "id", leader).get("login_token"));
		long next = System.currentTimeMillis() / 1000 + 86400;
		post(host, "/team/active/add", token, "team_id", "7", "play_course", "湖畔18洞", "course_id", "1",
				"play_number", "8", "event_time", String.valueOf(next), "level", "1");
		post(host, "/team/active/add", token, "team_id", "7", "play_course", "内部练习场", "play_number", "4",
				"event_time", String.valueOf(next), "level", "0");
		host.backend.insert("groups", new HashMap<String, Object>(Map.of("id", "3", "title", "周日群")));
		post(host, "/group/active/add", token, "group_id", "3", "play_course", "山景球场", "course_id", "2",
				"play_number", "6", "event_time", String.valueOf(next + 3600), "level", "1");
		post(host, "/team/match/add", token, "team_id", "7", "name", "秋季杯", "playing_course", "湖畔18洞",
				"event_time", String.valueOf(next), "level", "1");
	}

	private static void post(Host host, String path, String token, String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", token);
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		assertEquals(0, host.backend.call(path, p).get("status"));
	}

	@Test
	public void publicActivitiesListAndOpen() {
		// the device is in Guangzhou
		System.setProperty("symerel.location", "23.13,113.26");
		Host host = loggedIn("13800000022", "游客");
		publish(host);
		host.tap("home_mrkb");
		String screen = host.screen();
		assertTrue(screen, screen.contains("\"湖畔18洞\" \"周末球队\""));
		assertTrue(screen.contains("\"山景球场\" \"周日群\""));
		assertFalse(screen.contains("内部练习场"));

		host.tap("搜索");
		host.type("filter_edit", "周末");
		assertTrue(host.screen().contains("#list3 (3 rows)"));
		host.type("filter_edit", "没有这个");
		assertTrue(host.screen().contains("#list3 (2 rows)"));

		// (the lists count their pull header and load-more footer); nothing signed up for yet
		host.tap("我的");
		assertTrue(host.screen().contains("#list4 (2 rows)"));

		// nearest first: the group's activity at 山景 before the team's at 湖畔 (Shenzhen)
		host.tap("本地");
		screen = host.screen();
		assertTrue(screen, screen.matches("(?s).*1: \"山景球场\" [^\n]*\"14\\.0km\".*2: \"湖畔18洞\" [^\n]*\"97\\.2km\".*"));

		host.tap("区域");
		host.item("list1", 2);
		assertTrue(host.top() instanceof AcitveQunDetail);
		host.back();
		host.item("list1", 1);
		assertTrue(host.top() instanceof AcitveDetail);
	}

	@Test
	public void publicGamesListAndOpen() {
		Host host = loggedIn("13800000023", "游客");
		publish(host);
		host.tap("home_qysc");
		assertTrue(host.top() instanceof PubGameActivity);
		assertTrue(host.screen(), host.screen().contains("\"湖畔18洞\" \"周末球队\""));
		host.item("list1", 1);
		assertTrue(host.top() instanceof GameMainActivity);
	}
}
