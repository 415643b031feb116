package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.ball.sponsor.AddSponsor;
import com.symerel.activity.ball.sponsor.SponsorActivity;
import com.symerel.activity.ball.sponsor.SponsorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team's sponsors. */
@RunWith(RobolectricTestRunner.class)
public class SponsorTest extends TeamAffairs {

	@Test
	public void addEditViewAndDeleteASponsor() {
		Host host = user("13800000711", "张三");
		team(host, "张三");
		open(host, "sponsorshipLay");
		host.tap("rightNav");
		host.type("company", "高尔夫用品店");
		host.type("pay", "500");
		host.type("summary", "球衣二十套");
		host.tap("rightNav");
		assertEquals(SponsorActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"高尔夫用品店\" \"500 元\""));

		host.item("mList", 0);
		assertEquals(SponsorDetailActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"球衣二十套\""));
		host.tap("rightNav");
		host.type("pay", "800");
		host.tap("rightNav");
		assertEquals(SponsorDetailActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"800 元\""));

		host.tap("nextBtn");
		host.tap("确定");
		assertEquals(SponsorActivity.class, host.top().getClass());
		assertEquals(0, host.backend.records("team_sponsors").size());
	}

	@Test
	public void sponsorNeedsAnAmountAndACompany() {
		Host host = user("13800000712", "李四");
		team(host, "李四");
		open(host, "sponsorshipLay");
		host.tap("rightNav");
		host.type("summary", "球衣");
		host.tap("rightNav");
		assertEquals("[请输入金额]", host.toasts().toString());
		host.type("pay", "500");
		host.tap("rightNav");
		assertEquals("[请输入赞助单位]", host.toasts().toString());
		assertEquals(AddSponsor.class, host.top().getClass());
	}
}
