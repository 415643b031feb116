package com.symerel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.ball.appoint.AcitveDetail;
import com.symerel.activity.ball.appoint.ActiveActivity;
import com.symerel.activity.ball.appoint.matchuser.ActiveMatchUserBallActivity;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team activity published, signed up for and cancelled, its members managed and updated. */
@RunWith(RobolectricTestRunner.class)
public class ActiveTest extends Games {

	@Test
	public void publishSignUpManageAndUpdate() {
		register("13800000801", "secret1", "张三");
		String b = register("13800000802", "secret1", "李四");
		Host host = login("13800000801", "secret1");
		teamHome(host, "张三", b, "李四");
		host.tap("ballAppointmentLay");
		assertEquals(ActiveActivity.class, host.top().getClass());

		host.tap("rightNav");
		pickCourse(host, "title_layout");
		host.tap("time");
		nextYear(host, 5, 6);
		host.tap("teamNum_layout");
		host.item("listview", 7);
		host.type("remark", "周六下午");
		host.tap("team_album_pub");
		host.tap("rightNav");
		assertEquals("[发布成功]", host.toasts().toString());
		Map<String, Object> stored = host.backend.records("team_actives").get(0);
		assertEquals("峰景(A场,B场)", stored.get("play_course"));
		assertEquals("7,8", stored.get("course_id"));
		assertEquals("8", stored.get("play_number"));
		assertEquals("1", stored.get("level"));
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(Long.parseLong(String.valueOf(stored.get("event_time"))) * 1000);
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, when.get(Calendar.YEAR));
		assertTrue(host.screen(), host.screen().contains("\"峰景(A场,B场)\"") && host.screen().contains("\"已报名人数:0\""));

		// sign up, then the manager adds and removes a member
		host.item("mList", 1);
		assertEquals(AcitveDetail.class, host.top().getClass());
		host.tap("applyBtn");
		assertEquals("[报名成功]", host.toasts().toString());
		assertTrue(host.screen().contains("\"已报名(1)\""));
		host.tap("rightNav");
		host.tap("报名人员");
		assertEquals(ActiveMatchUserBallActivity.class, host.top().getClass());
		host.tap("rightNav");
		host.tap("添加报名");
		assertTrue(host.screen().contains("\"李四\""));
		host.item("mList", 0);
		host.tap("rightNav");
		String users = host.screen();
		assertTrue(users, users.contains("\"张三\"") && users.contains("\"李四\""));
		host.tap("rightNav");
		host.tap("取消报名");
		host.item("mList", 0);
		host.tap("rightNav");
		assertEquals(1, host.backend.records("team_active_members").size());
		assertEquals(b, host.backend.records("team_active_members").get(0).get("user_id"));
		host.back();
		assertTrue(host.screen(), host.screen().contains("\"已报名(1)\"") && host.screen().contains("\"李四\""));

		// the change of an activity shows on its page
		host.tap("rightNav");
		host.tap("修改活动");
		host.tap("teamNum_layout");
		host.item("listview", 11);
		host.tap("rightNav");
		assertEquals("[修改成功]", host.toasts().toString());
		assertEquals(AcitveDetail.class, host.top().getClass());
		assertEquals("12", host.backend.records("team_actives").get(0).get("play_number"));
		assertTrue(host.screen().contains("\"12\""));
	}

	@Test
	public void cancellingTheSignUpAsksFirst() {
		String a = register("13800000803", "secret1", "张三");
		Host host = login("13800000803", "secret1");
		host.backend.insert("team_actives", record("team_id", "1", "user_id", a, "play_course", "湖畔18洞", "play_number",
				"4", "event_time", System.currentTimeMillis() / 1000 + 86400, "status", "0"));
		host.backend.insert("team_active_members", record("active_id", "1", "user_id", a, "name", "张三"));
		teamHome(host, "张三");
		host.tap("ballAppointmentLay");
		host.item("mList", 1);
		assertTrue(host.screen().contains("\"已报名(1)\""));
		host.tap("applyBtn");
		host.tap("取消");
		assertEquals(1, host.backend.records("team_active_members").size());
		host.tap("applyBtn");
		host.tap("确定");
		assertEquals("[已取消报名]", host.toasts().toString());
		assertTrue(host.screen().contains("\"已报名(0)\"") && host.screen().contains("\"我要报名\""));
		assertEquals(0, host.backend.records("team_active_members").size());
	}
}
