package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.ball.roundofZhuang.RoundOfZhuangDetailListActivity;
import com.symerel.util.CommonTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The round of zhuang, the members taking turns to host. */
@RunWith(RobolectricTestRunner.class)
public class RoundOfZhuangTest extends TeamAffairs {

	@Test
	public void addUpdateAndDeleteATurn() {
		Host host = user("13800000721", "张三");
		team(host, "张三");
		open(host, "roundofzhuangLay");
		host.item("mList", 0);
		assertEquals(RoundOfZhuangDetailListActivity.class, host.top().getClass());
		host.tap("rightNav");
		host.type("remarkValue", "第一轮");
		host.tap("rightNav");
		String today = CommonTool.getYMDDate("" + System.currentTimeMillis() / 1000);
		assertTrue(host.screen().contains("\"" + today + "\" \"第一轮\""));

		host.longPress("mList", 0);
		host.tap("修改轮庄");
		host.type("remarkValue", "第二轮");
		host.tap("rightNav");
		assertEquals(RoundOfZhuangDetailListActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"第二轮\""));

		// the member's latest turn shows in the round
		host.back();
		assertTrue(host.screen().contains("\"张三\" \"" + today + "\" \"第二轮\""));

		host.item("mList", 0);
		host.longPress("mList", 0);
		host.tap("删除轮庄");
		assertEquals(0, host.backend.records("team_rounds").size());
		assertEquals(0, ((ListView) host.find("mList")).getAdapter().getCount());
	}
}
