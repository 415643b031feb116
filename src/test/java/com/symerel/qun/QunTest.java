package com.symerel.qun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.qun.MyQunListActivity;
import com.symerel.activity.qun.QunListActivity;
import com.symerel.activity.qun.detail.AddQunActivity;
import com.symerel.activity.qun.detail.QunDetailActivity;
import com.symerel.activity.qun.detail.QunDetailMainActivity;
import com.symerel.activity.qun.joinqunlist.JoinQunListActivity;
import com.symerel.activity.qun.memberlist.QunMemberListActivity;
import com.symerel.http.provider.Constants;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groups are created, listed, changed, found, joined and approved; members, invites, integral. */
@RunWith(RobolectricTestRunner.class)
public class QunTest extends Quns {

	@Test
	public void createUpdateFindApplyAndApprove() {
		register("13800000912", "secret1", "球友乙");
		Host host = loggedIn("13800000911", "群主甲");
		host.tap("home_lyxx");
		host.tap("iv_right");
		host.type("groupTitle", "周末高尔夫群");
		host.type("groupXy", "快乐打球");
		host.tap("szd");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		host.tap("rightNav");
		assertEquals(QunListActivity.class, host.top().getClass());
		String mine = host.screen();
		assertTrue(mine, mine.contains("\"周末高尔夫群\" \"1\" \"广东 深圳\" \"快乐打球\""));

		host.item("list1", 1);
		assertEquals(QunDetailMainActivity.class, host.top().getClass());
		host.tap("groupMesLay");
		assertEquals(QunDetailActivity.class, host.top().getClass());
		host.tap("rightNav");
		host.type("groupTitle", "周末球友群");
		host.tap("rightNav");
		assertEquals(QunDetailActivity.class, host.top().getClass());
		String detail = host.screen();
		assertTrue(detail, detail.contains("\"周末球友群\"") && detail.contains("\"快乐打球\"") && detail.contains("\"广东 深圳\""));
		assertEquals("周末球友群", host.backend.find("groups", "id", "1").get("title"));

		// another user finds it by name and applies with a reason
		host = switchTo(host, "13800000912");
		host.tap("home_lyxx");
		host.tap("搜索群");
		host.type("filter_edit", "球友");
		host.item("list4", 1);
		assertEquals(QunDetailMainActivity.class, host.top().getClass());
		host.tap("attentionGroup");
		host.type("content", "想一起打球");
		host.tap("yes");
		assertEquals("[申请已发送，请等待审核]", host.toasts().toString());

		// the owner approves
		host = switchTo(host, "13800000911");
		openMyQun(host, 1);
		host.tap("joinlist");
		assertEquals(JoinQunListActivity.class, host.top().getClass());
		host.tapIn("mList", 1, "agreeBtn");
		assertTrue(host.screen().contains("\"想一起打球\""));
		host.tap("btn_dialog_left");
		assertEquals("[已同意入群申请]", host.toasts().toString());
		assertTrue(host.screen().contains("\"已同意\""));
		host.back();
		host.tap("groupMemberLay");
		String members = host.screen();
		assertTrue(members, members.contains("\"群主\"") && members.contains("\"球友乙\""));
	}

	@Test
	public void myNameAndHandicapInTheGroupAndInvitingAFriend() {
		String friend = register("13800000922", "secret1", "球友丙");
		Host host = loggedIn("13800000921", "群主甲");
		qun(host, "周末高尔夫群");
		host.backend.insert("friends", record("user_id", Constants.LOGIN_USER.getId(), "friend_id", friend, "status", "1"));
		host.backend.insert("friends", record("user_id", Constants.LOGIN_USER.getId(), "friend_id",
				register("13800000923", "secret1", ""), "status", "1"));
		openMyQun(host, 1);
		host.tap("groupMemberLay");
		assertEquals(QunMemberListActivity.class, host.top().getClass());
		host.tap("iv_right");
		host.tap("修改我的群昵称");
		host.type("content", "甲哥");
		host.tap("yes");
		assertEquals("[修改成功]", host.toasts().toString());
		host.tap("iv_right");
		host.tap("修改我的群差点");
		host.type("content", "12.5");
		host.tap("yes");
		String members = host.screen();
		assertTrue(members, members.contains("\"甲哥\"") && members.contains("\"12.5\""));

		host.tap("iv_right");
		host.tap("邀请好友入群");
		// a friend without a nickname is named by phone number
		String friends = host.screen();
		assertTrue(friends, friends.contains("\"球友丙\" \"13800000922\" \"邀请\"")
				&& friends.contains("\"13800000923\" \"13800000923\" \"邀请\""));
		host.tapIn("list", 2, "arrow");
		assertTrue(host.screen().contains("\"已邀请\""));
		host.back();
		assertTrue(host.screen().contains("\"球友丙\""));
		Map<String, Object> invited = host.backend.find("group_members", "user_id", friend);
		assertEquals("1", invited.get("group_id"));

		// the groups the friend is in, from the friend's page
		host.tapIn("mList", 2, "lay");
		host.tap("qunLay");
		assertEquals(MyQunListActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"周末高尔夫群\" \"2\""));
	}

	@Test
	public void aGroupNeedsANameAndADeclaration() {
		Host host = loggedIn("13800000941", "群主甲");
		host.toasts();
		host.tap("home_lyxx");
		host.tap("iv_right");
		host.tap("rightNav");
		assertEquals("[标题不能为空]", host.toasts().toString());
		host.type("groupTitle", "周末高尔夫群");
		host.tap("rightNav");
		assertEquals("[宣言不能为空]", host.toasts().toString());
		assertEquals(AddQunActivity.class, host.top().getClass());
		assertTrue(host.backend.records("groups").isEmpty());
	}

	@Test
	public void aMemberSeesNoManagersEntriesAndLeavesTheGroup() {
		Host host = loggedIn("13800000961", "群主甲");
		qun(host, "周末高尔夫群");
		String member = register("13800000962", "secret1", "球友乙");
		host.backend.insert("group_members", record("group_id", "1", "user_id", member, "name", "球友乙", "role", "1",
				"is_manager", "0", "status", "1", "self_info", ""));
		host = switchTo(host, "13800000962");
		openMyQun(host, 1);
		String home = host.screen();
		assertTrue(home, home.contains("\"群相册\"") && !home.contains("\"入群申请\"") && !home.contains("\"申请加入\""));
		host.tap("groupMemberLay");
		host.tap("iv_right");
		host.tap("退出该群");
		host.tap("确定");
		assertEquals("[已退出该群]", host.toasts().toString());
		assertEquals(null, host.backend.find("group_members", "user_id", member));
		assertEquals(1, host.backend.records("group_members").size());
	}

	@Test
	public void aStrangerSeesOnlyTheApplyButton() {
		Host host = loggedIn("13800000951", "群主甲");
		qun(host, "周末高尔夫群");
		register("13800000952", "secret1", "路人");
		host = switchTo(host, "13800000952");
		host.tap("home_lyxx");
		host.tap("热门群");
		host.item("list3", 1);
		String screen = host.screen();
		assertTrue(screen, screen.contains("\"申请加入\""));
		assertFalse(screen, screen.contains("\"群相册\""));
	}
}
