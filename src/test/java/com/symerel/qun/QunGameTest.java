package com.symerel.qun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.ball.report.numberscore.NumberScoreActivity;
import com.symerel.activity.qun.newgame.GameMainQunActivity;
import com.symerel.activity.qun.newgame.report.GameScoreDetailQunActivity;
import com.symerel.http.provider.Constants;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group game from sign-up to results and winners; group score reports. */
@RunWith(RobolectricTestRunner.class)
public class QunGameTest extends Quns {

	@Test
	public void createSignUpGroupScoreEndAndSeeResultsAndWinners() {
		String friend = register("13800000993", "secret1", "球友乙");
		Host host = loggedIn("13800000991", "群主甲");
		qun(host, "周末高尔夫群");
		host.backend.insert("friends", record("user_id", Constants.LOGIN_USER.getId(), "friend_id", friend, "status", "1"));
		openMyQun(host, 1);
		host.tap("newGameLay");
		host.tap("rightNav");
		host.type("title", "春季赛");
		pickCourse(host, "country_id_layout");
		host.tap("time");
		nextYear(host, 5, 6);
		host.tap("rightNav");
		assertTrue(host.screen(), host.screen().contains("\"春季赛\" \"湖畔18洞\""));
		assertEquals("1", host.backend.records("matches").get(0).get("group_id"));

		host.item("mList", 1);
		assertEquals(GameMainQunActivity.class, host.top().getClass());
		host.tap("wantApply");
		host.type("et_remarks", "我参加");
		host.tap("btn_upload_aply");
		assertTrue(host.screen().contains("\"报名队员(1)\""));
		host.tap("inviteGuest");
		host.tapIn("country_lvcountry", 0, "arrow");
		assertEquals("[邀请成功]", host.toasts().toString());
		host.back();
		assertTrue(host.screen().contains("\"报名嘉宾(1)\""));
		host.tap("groupAPLay");
		host.item("mList", 0);
		host.item("mList", 0);
		host.tap("rightNav");
		assertTrue(host.screen().contains("\"1组\" \"群主甲\""));
		// the label on the right opens the user's group score
		host.tap("right");
		assertEquals(GameScoreDetailQunActivity.class, host.top().getClass());
		host.back();
		host.back();

		// the tee time comes: the game is in progress and the group's results are entered
		host.backend.records("matches").get(0).put("event_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
		host.back();
		host.item("mList", 1);
		assertTrue(host.screen().contains("\"比赛中\""));
		host.tap("gameJf");
		host.item("mList", 0);
		host.type("et_par", "10");
		host.type("et_bird", "2");
		host.type("et_zong", "80");
		host.tap("btn_save_score");
		assertTrue(host.toasts().contains("保存成绩成功"));
		host.back();
		host.back();

		host.tap("gameStatuLay");
		host.tap("关闭比赛");
		assertTrue(host.screen().contains("\"已结束\""));
		Map<String, Object> report = host.backend.records("team_reports").get(0);
		assertEquals("1", report.get("group_id"));
		host.tap("numbers_score");
		assertEquals(NumberScoreActivity.class, host.top().getClass());
		String results = host.screen();
		assertTrue(results, results.contains("text \"群主甲\"\ntext \"球友乙\"\ntext \"80\"\ntext \"1\"\ntext \"1\"\ntext \"10\"\ntext \"2\""));
		// the game's results became a group score report, with its winners
		host.back();
		host.back();
		host.back();
		host.tap("groupReportLay");
		host.item("mList", 1);
		String winners = host.screen();
		assertTrue(winners, winners.contains("text \"群主甲(80)\" #gross1_value"));
		// the player with a result earned the game's points in the group
		host.back();
		host.back();
		host.tap("ballIntegralLay");
		assertTrue(host.screen().contains("\"20分\""));
		host.tap("history_integralLay");
		assertTrue(host.screen().contains("\"参加比赛\""));
	}

	@Test
	public void addUpdateDeleteAReportAndSeeMine() {
		Host host = loggedIn("13800000992", "群主甲");
		qun(host, "周末高尔夫群");
		openMyQun(host, 1);
		host.tap("groupReportLay");
		host.tap("rightNav");
		host.type("title", "月例赛");
		host.type("playing_course", "湖畔18洞");
		host.type("par_numbers", "8");
		host.type("gross_numbers", "85");
		host.type("net_numbers", "75");
		host.tap("yes");
		assertTrue(host.screen().contains("\"月例赛\" \"湖畔18洞\" \"1\""));

		host.item("mList", 1);
		host.tap("add_winner_item");
		host.tap("xie");
		host.tap("编辑");
		host.type("gross_numbers", "82");
		host.tap("yes");
		String detail = host.screen();
		assertTrue(detail, detail.contains("text \"群主甲\"\ntext \"82\"\ntext \"75.0\""));
		host.back();
		host.back();
		host.back();
		host.tap("myReportLay");
		assertTrue(host.screen(), host.screen().contains("\"月例赛\" \"湖畔18洞\" \"总杆:82 净杆:75.0 Par:8 小鸟:0 老鹰:0\""));
		host.back();

		host.tap("groupReportLay");
		host.longPress("mList", 1);
		host.item("select_dialog_listview", 0);
		host.tap("确定");
		assertEquals(0, host.backend.records("team_reports").size());
		assertEquals(0, host.backend.records("team_report_members").size());
	}
}
