package com.symerel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.mybook.MyFriendBookListTabActivity;
import com.symerel.activity.mybook.qunmember.MyQunMemberListActivity;
import com.symerel.http.provider.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The address book of friends, teams' members and groups' members, in pinyin order. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends Message {

	/** True when the texts come in this order on the screen. */
	private static boolean inOrder(String screen, String... texts) {
		int at = -1;
		for (String t : texts) {
			int next = screen.indexOf("\"" + t + "\"", at + 1);
			if (next < 0) {
				return false;
			}
			at = next;
		}
		return true;
	}

	@Test
	public void friendsTeamsAndGroupsInPinyinOrder() {
		String b = register("13800001302", "secret1", "王五");
		String c = register("13800001303", "secret1", "李四");
		String d = register("13800001304", "secret1", "赵六");
		Host host = user("13800001301", "张三");
		String a = Constants.LOGIN_USER.getId();
		for (String f : new String[] { b, c, d }) {
			host.backend.insert("friends", record("user_id", a, "friend_id", f, "status", "1"));
		}
		host.backend.insert("teams", record("id", "7", "title", "周末球队"));
		host.backend.insert("groups", record("id", "9", "title", "球友群"));
		String[][] people = { { a, "张三" }, { b, "王五" }, { c, "李四" }, { d, "赵六" } };
		for (int i = 0; i < people.length; i++) {
			if (i != 3) {
				host.backend.insert("team_members", record("team_id", "7", "user_id", people[i][0], "name", people[i][1],
						"is_manager", i == 0 ? "1" : "0"));
			}
			if (i != 1) {
				host.backend.insert("group_members", record("group_id", "9", "user_id", people[i][0], "name",
						people[i][1], "status", "1"));
			}
		}
		host.tap("home_txl");
		assertEquals(MyFriendBookListTabActivity.class, host.top().getClass());
		String friends = host.screen();
		assertTrue(friends, inOrder(friends, "L", "李四", "W", "王五", "Z", "赵六"));
		assertTrue(host.find("sidrbar").isShown());

		host.tap("我的球队");
		host.item("list2", 0);
		String team = host.screen();
		assertTrue(team, inOrder(team, "李四", "王五", "张三"));
		host.back();

		host.tap("我的群");
		host.item("list3", 1);
		assertEquals(MyQunMemberListActivity.class, host.top().getClass());
		String group = host.screen();
		assertTrue(group, inOrder(group, "L", "李四", "Z") && group.contains("\"赵六\"") && !group.contains("\"王五\""));
		host.tapIn("country_lvcountry", 0, "headerLay");
		assertEquals(GolfUserInfoActivity.class, host.top().getClass());
		assertEquals(Integer.parseInt(c), host.top().getIntent().getIntExtra(GolfUserInfoActivity.USER_ID, 0));
		String profile = host.screen();
		// a friend's profile offers a call to the friend's number
		assertTrue(profile, profile.contains("\"李四\"") && profile.contains("\"打电话\" #delBtn") && host.find("delBtn").isShown());
	}
}
