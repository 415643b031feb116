package com.symerel.qun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.qun.appoint.AcitveQunDetail;
import com.symerel.activity.qun.appoint.ActiveQunActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group activity published, signed up for and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class QunActiveTest extends Quns {

	@Test
	public void publishSignUpAndCancel() {
		Host host = loggedIn("13800000981", "群主甲");
		qun(host, "周末高尔夫群");
		openMyQun(host, 1);
		host.tap("ballAppointmentLay");
		assertEquals(ActiveQunActivity.class, host.top().getClass());
		host.toasts();
		host.tap("rightNav");
		pickCourse(host, "title_layout");
		host.tap("time");
		nextYear(host, 5, 6);
		host.tap("teamNum_layout");
		host.item("listview", 7);
		host.type("remark", "周六下午");
		host.tap("rightNav");
		assertEquals("[发布成功]", host.toasts().toString());
		Map<String, Object> stored = host.backend.records("team_actives").get(0);
		assertEquals("1", stored.get("group_id"));
		assertEquals("8", stored.get("play_number"));
		assertTrue(host.screen(), host.screen().contains("\"已报名人数:0\""));

		host.item("mList", 1);
		assertEquals(AcitveQunDetail.class, host.top().getClass());
		host.tap("applyBtn");
		assertEquals("[报名成功]", host.toasts().toString());
		String detail = host.screen();
		assertTrue(detail, detail.contains("\"已报名(1)\"") && detail.contains("\"群主甲\""));
		host.tap("applyBtn");
		host.tap("确定");
		assertEquals("[已取消报名]", host.toasts().toString());
		assertTrue(host.screen().contains("\"已报名(0)\"") && host.screen().contains("\"我要报名\""));
		assertEquals(0, host.backend.records("team_active_members").size());
	}
}
