package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.symerel.Host;
import com.symerel.activity.ball.addressSort.TeamMemberPersonalInfo;
import com.symerel.activity.im.user.UserChatActivity;
import com.symerel.activity.user.BlockUserActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blocking a user and a friend's remark, from a chat with him (the chat's "more" button). */
@RunWith(RobolectricTestRunner.class)
public class BlockUserTest extends MeTest {

	@Test
	public void userIsBlockedListedAndUnblocked() {
		String other = register("13800000902", "secret1", "李四");
		Host host = loggedIn("13800000901", "张三");
		// 李四 makes a team and puts 张三 in it by his number
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", String.valueOf(user(host, "13800000902").get("login_token")));
		p.put("title", "猛虎队");
		p.put("leader_name", "李四");
		p.put("team_id", String.valueOf(((Map<?, ?>) host.backend.call("/team/index/Register", p).get("item")).get("id")));
		p.put("phone_number", "13800000901");
		p.put("name", "张三");
		host.backend.call("/team/member/invite", p);
		String me = String.valueOf(user(host, "13800000901").get("id"));
		host.backend.insert("friends", record("user_id", me, "friend_id", other, "status", "1"));
		host.backend.insert("friends", record("user_id", other, "friend_id", me, "status", "1"));
		// 张三 opens 李四's member page from the address book's teams, a chat with him and its "more" button
		chat(host, 0);
		host.tap("more");
		assertEquals(BlockUserActivity.class, host.top().getClass());
		assertFalse(((CheckBox) host.find("checkBox")).isChecked());
		host.tap("checkBox");
		assertEquals(1, host.backend.records("blocks").size());
		assertEquals(other, String.valueOf(host.backend.records("blocks").get(0).get("bid")));
		// 李四's messages no longer reach 张三
		host = switchTo(host, "13800000902");
		chat(host, 1);
		host.type("write_edit", "在吗");
		host.tap("send_btn");
		host = switchTo(host, "13800000901");
		chat(host, 0);
		assertFalse(host.screen(), host.screen().contains("在吗"));
		host.tap("more");
		assertTrue(((CheckBox) host.find("checkBox")).isChecked());
		host.tap("checkBox");
		assertFalse(((CheckBox) host.find("checkBox")).isChecked());
		assertEquals(0, host.backend.records("blocks").size());

		// a friend's remark, as typed
		host.tap("mo_remark");
		host.type("content", "老李");
		host.tap("yes");
		assertEquals("老李", host.backend.find("friends", "friend_id", other).get("remark"));
		home(host);
		host.tap("home_qyq");
		host.tap("好友");
		host.tap("myFriendLay");
		assertTrue(host.screen(), host.screen().contains("\"老李\""));
	}

	/** From the home screen, through the address book's team, to the chat with the member in row n. */
	private static void chat(Host host, int n) {
		host.tap("home_txl");
		host.tap("我的球队");
		host.item("list2", 0);
		host.tapIn("country_lvcountry", n, "headerLay");
		assertEquals(TeamMemberPersonalInfo.class, host.top().getClass());
		host.tap("btn_dialog_left");
		assertEquals(UserChatActivity.class, host.top().getClass());
	}
}
