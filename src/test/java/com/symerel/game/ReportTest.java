package com.symerel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.symerel.Host;
import com.symerel.activity.ball.myReport.MyScoreMainActivity;
import com.symerel.activity.ball.report.ScoreDetailActivity;
import com.symerel.activity.ball.report.ScoreMainActivity;
import com.symerel.activity.ball.report.ScoreWinActivity;
import com.symerel.http.provider.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Team score reports, my scores and the team's points. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends Games {

	/** Types a result into the row of the n-th member in the report form. */
	static void result(Host host, int member, String field, String value) {
		LinearLayout rows = (LinearLayout) host.find("list");
		EditText et = (EditText) rows.getChildAt(member)
				.findViewById(host.top().getResources().getIdentifier(field, "id", host.top().getPackageName()));
		et.setText(value);
		host.settle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addSeeUpdateAndDeleteAReport() {
		register("13800000821", "secret1", "张三");
		String b = register("13800000822", "secret1", "李四");
		Host host = login("13800000821", "secret1");
		teamHome(host, "张三", b, "李四");
		host.tap("transcriptLay");
		assertEquals(ScoreMainActivity.class, host.top().getClass());

		host.tap("rightNav");
		host.type("title", "三月例赛");
		host.type("playing_course", "峰景");
		result(host, 0, "gross_numbers", "80");
		result(host, 0, "net_numbers", "70");
		result(host, 0, "birdie_numbers", "2");
		result(host, 1, "gross_numbers", "85");
		result(host, 1, "net_numbers", "73");
		host.tap("yes");
		assertEquals(ScoreMainActivity.class, host.top().getClass());
		assertTrue(host.screen(), host.screen().contains("\"三月例赛\" \"峰景\""));
		assertEquals(2, host.backend.records("team_report_members").size());

		host.item("mList", 1);
		assertEquals(ScoreWinActivity.class, host.top().getClass());
		host.tap("add_winner_item");
		assertEquals(ScoreDetailActivity.class, host.top().getClass());
		columnsLineUp(host);
		// per member: gross, net, gross rank, net rank, birdies
		String detail = texts(host.find("market_list_view"));
		assertTrue(detail, detail.contains("张三 李四") && detail.contains("80 70.0 1 1 2 85 73.0 2 2"));

		// 李四's gross changes, and so do the ranks
		host.tap("xie");
		host.tap("编辑");
		result(host, 1, "gross_numbers", "78");
		host.tap("yes");
		assertEquals(host.toasts().toString(), ScoreDetailActivity.class, host.top().getClass());
		detail = texts(host.find("market_list_view"));
		assertTrue(detail, detail.contains("80 70.0 2 1 2 78 73.0 1 2"));

		// the manager gives 李四 the gross champion's prize
		host.tap("prize");
		host.item("select_dialog_listview", 1);
		host.tap("gross1");
		host.tap("yes");
		host.back();
		assertTrue(host.screen(), host.screen().contains("\"李四(78)\""));
		host.back();

		host.longPress("mList", 1);
		host.item("select_dialog_listview", 0);
		host.tap("确定");
		assertEquals(0, host.backend.records("team_reports").size());
		assertEquals(0, host.backend.records("team_report_members").size());
		assertTrue(host.screen(), !host.screen().contains("三月例赛"));
	}

	@Test
	public void myScoresListMineAndTakeMyResultsOfTheLatest() {
		String a = register("13800000823", "secret1", "张三");
		String b = register("13800000824", "secret1", "李四");
		Host host = login("13800000823", "secret1");
		long day = System.currentTimeMillis() / 1000;
		host.backend.insert("team_reports", record("team_id", "1", "title", "二月例赛", "course", "峰景", "event_date", day - 86400,
				"people_number", "1", "match_id", "0"));
		host.backend.insert("team_report_members", record("report_id", "1", "user_id", a, "member_name", "张三",
				"gross_number", "88", "net_number", "78"));
		host.backend.insert("team_reports", record("team_id", "1", "title", "三月例赛", "course", "峰景", "event_date", day,
				"people_number", "1", "match_id", "0"));
		host.backend.insert("team_report_members", record("report_id", "2", "user_id", b, "member_name", "李四",
				"gross_number", "90"));
		teamHome(host, "张三", b, "李四");
		host.tap("myReportLay");
		assertEquals(MyScoreMainActivity.class, host.top().getClass());
		String mine = host.screen();
		assertTrue(mine, mine.contains("\"二月例赛\"") && !mine.contains("\"三月例赛\""));

		host.tap("rightNav");
		assertTrue(host.screen(), host.screen().contains("三月例赛"));
		host.type("gross_numbers", "84");
		host.type("par_numbers", "9");
		host.tap("yes");
		mine = host.screen();
		assertTrue(mine, mine.contains("\"二月例赛\"") && mine.contains("\"三月例赛\""));
		java.util.Map<String, Object> row = host.backend.records("team_report_members").get(2);
		assertEquals(a, row.get("user_id"));
		assertEquals("2", row.get("report_id"));
		assertEquals("84", row.get("gross_number"));
	}

	@Test
	public void handicapsFollowTheTeamsRule() {
		register("13800000827", "secret1", "张三");
		String b = register("13800000828", "secret1", "李四");
		Host host = login("13800000827", "secret1");
		// 张三's (team member 1) results, oldest first
		for (String gross : new String[] { "80", "90", "85" }) {
			host.backend.insert("team_report_members", record("team_member_id", "1", "gross_number", gross));
		}
		teamHome(host, "张三", b, "李四");
		host.tap("chadianguanli");
		host.type("recentmatchs", "");
		host.tap("updateright");
		assertTrue(host.toasts().contains("请输入有效的场次"));
		host.type("recentmatchs", "2");
		host.type("et_bestmatchs", "1");
		host.tap("updateright");
		assertTrue(host.toasts().contains("差点更新成功"));
		// the best of the newest two (90, 85) is 13 over par; 李四, with no results, keeps his
		assertEquals("13", host.backend.find("team_members", "user_id", Constants.LOGIN_USER.getId()).get("handicap"));
		assertEquals("12", host.backend.find("team_members", "user_id", b).get("handicap"));
	}
}
