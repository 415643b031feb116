package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.alert.AlertDetailActivity;
import com.symerel.activity.alert.AlertMainActivity;
import com.symerel.activity.alert.AlertPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team's notices, and the members signing up for them. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest extends TeamAffairs {

	private static void publish(Host host, String title, String content) {
		host.tap("rightNav");
		host.type("alertTitle", title);
		host.type("alertContent", content);
		host.tap("checkBox");
		host.tap("rightNav");
	}

	@Test
	public void publishSeeAndUpdateANotice() {
		Host host = user("13800000731", "张三");
		team(host, "张三");
		open(host, "alertLay");
		publish(host, "周六比赛", "早上八点集合");
		assertEquals(AlertMainActivity.class, host.top().getClass());
		String list = host.screen();
		assertTrue(list, list.contains("\"周六比赛\"") && list.contains("\"张三\""));

		host.item("mList", 0);
		assertEquals(AlertDetailActivity.class, host.top().getClass());
		String detail = host.screen();
		assertTrue(detail, detail.contains("\"早上八点集合\"") && detail.contains("\"我要报名\"")
				&& detail.contains("\"已报名(0):\""));
		host.tap("rightNav");
		host.tap("编辑");
		host.type("alertTitle", "周日比赛");
		host.tap("rightNav");
		assertEquals(AlertMainActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"周日比赛\""));
	}

	@Test
	public void aMemberSignsUpAndSeesTheApplicants() {
		register("13800000733", "secret1", "小李");
		Host host = user("13800000732", "张三");
		team(host, "张三");
		invite(host, "李四", "13800000733");
		open(host, "alertLay");
		publish(host, "周六比赛", "早上八点集合");

		// the member's team home counts the notice
		host = switchTo(host, "13800000733");
		host.tap("home_qm");
		host.item("list1", 1);
		assertTrue(host.screen(), host.screen().contains("text \"1\" #tip_ballalert"));
		host.tap("alertLay");
		host.item("mList", 0);
		host.tap("applyBtn");
		host.type("et_remarks", "我参加");
		host.tap("btn_upload_aply");
		assertEquals("[报名成功]", host.toasts().toString());
		assertEquals(AlertDetailActivity.class, host.top().getClass());
		String detail = host.screen();
		assertTrue(detail, detail.contains("\"已报名(1):\"") && detail.contains("\"李四 :\"")
				&& detail.contains("\"我参加\"") && detail.contains("\"取消报名\""));

		host.tap("applyBtn");
		host.tap("确定");
		assertTrue(host.screen().contains("\"已报名(0):\""));
		assertEquals(0, host.backend.records("team_message_applies").size());
	}

	@Test
	public void noticeNeedsATitleAndContent() {
		Host host = user("13800000734", "王五");
		team(host, "王五");
		open(host, "alertLay");
		host.tap("rightNav");
		host.tap("rightNav");
		assertEquals("[标题不能为空]", host.toasts().toString());
		host.type("alertTitle", "周六比赛");
		host.tap("rightNav");
		assertEquals("[内容不能为空]", host.toasts().toString());
		assertEquals(AlertPublishActivity.class, host.top().getClass());
	}
}
