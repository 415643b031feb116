package com.symerel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.im.act.ACTChatActivity;
import com.symerel.activity.im.group.GroupChatActivity;
import com.symerel.activity.im.qun.QunChatActivity;
import com.symerel.activity.im.user.UserChatActivity;
import com.symerel.android.common.entity.ChatMessageBean;
import com.symerel.android.database.ChatMessageDao;

import java.sql.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat between users, in a team, a group and an appointment. A message reaches the other
 * phone when its MessageService polls, which it does as the app starts after login.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends Message {

	private static void send(Host host, String text) {
		host.type("write_edit", text);
		host.tap("send_btn");
	}

	/** The messages this phone keeps for the user. */
	private static long kept(Host host, String user) throws SQLException {
		return new ChatMessageDao(host.top()).getDao().queryBuilder().where().eq("belong", Integer.parseInt(user))
				.countOf();
	}

	/**
	 * From the home screen, through the address book's first team, to the chat with the member
	 * in row n (a friend's profile, the other way, is not served by the backend stand-in).
	 */
	private static void chatWithTeamMate(Host host, int n) {
		host.tap("home_txl");
		host.tap("我的球队");
		host.item("list2", 0);
		host.tapIn("country_lvcountry", n, "headerLay");
		host.tap("btn_dialog_left");
	}

	@Test
	public void messagesReachTheTeamMateAndTheAppointmentChatShowsUnread() {
		String a = register("13800001201", "secret1", "张三");
		String b = register("13800001202", "secret1", "李四");
		Host host = phone("13800001201");
		host.backend.insert("teams", record("id", "7", "title", "周末球队"));
		String joined = String.valueOf(System.currentTimeMillis() / 1000);
		host.backend.insert("team_members", record("team_id", "7", "user_id", a, "name", "张三", "is_manager", "1",
				"enqueue_time", joined));
		host.backend.insert("team_members", record("team_id", "7", "user_id", b, "name", "李四", "is_manager", "0",
				"enqueue_time", joined));
		String act = appointment(host, a, "周六约球", "1", "1");
		host.backend.insert("appointment_members", record("activity_id", act, "user_id", b));
		chatWithTeamMate(host, 0);
		assertEquals(UserChatActivity.class, host.top().getClass());
		send(host, "你好");
		assertTrue(host.screen().contains("\"你好\""));
		home(host);
		appointments(host);
		host.tap("我发布的");
		host.item("mList", 1);
		host.tap("chatLay");
		assertEquals(ACTChatActivity.class, host.top().getClass());
		send(host, "周六见");

		host = switchTo(host, "13800001202");
		appointments(host);
		host.tap("消息");
		String sessions = host.screen();
		assertTrue(sessions, sessions.contains("\"张三:周六见\"") && sessions.contains("\"1\""));
		host.item("listView", 0);
		String chat = host.screen();
		assertTrue(chat, chat.contains("\"张三\"") && chat.contains("\"周六见\""));
		home(host);
		chatWithTeamMate(host, 1);
		chat = host.screen();
		assertTrue(chat, chat.contains("\"张三\"") && chat.contains("\"你好\""));
	}

	@Test
	public void teamAndGroupChatsReachTheirMembersOnlyAndOnce() throws SQLException {
		String a = register("13800001211", "secret1", "张三");
		String b = register("13800001212", "secret1", "李四");
		String c = register("13800001213", "secret1", "王五");
		Host host = phone("13800001211");
		host.backend.insert("teams", record("id", "7", "title", "周末球队"));
		host.backend.insert("groups", record("id", "9", "title", "球友群"));
		for (String user : new String[] { a, b }) {
			host.backend.insert("team_members", record("team_id", "7", "user_id", user));
			host.backend.insert("group_members", record("group_id", "9", "user_id", user, "status", "1"));
		}
		teamChat(host);
		send(host, "  ");
		assertEquals(0, host.backend.records("chat").size());
		send(host, "下午练球");
		home(host);
		qunChat(host);
		send(host, "周末聚餐");
		assertEquals(2, kept(host, a));

		host = switchTo(host, "13800001212");
		assertEquals(2, kept(host, b));
		teamChat(host);
		String chat = host.screen();
		assertTrue(chat, chat.contains("\"张三\"") && chat.contains("\"下午练球\"") && !chat.contains("\"周末聚餐\""));
		home(host);
		qunChat(host);
		assertTrue(host.screen().contains("\"周末聚餐\""));
		// the app started again polls again: nothing is handed over twice
		host = switchTo(host, "13800001212");
		assertEquals(2, kept(host, b));
		// nor to the sender, nor to who is in neither
		host = switchTo(host, "13800001211");
		assertEquals(2, kept(host, a));
		host = switchTo(host, "13800001213");
		assertEquals(0, kept(host, c));
	}

	/** From the home screen to the chat of the user's first team. */
	private static void teamChat(Host host) {
		host.tap("home_qm");
		host.item("list1", 1);
		host.tap("ballMessageLay");
		assertEquals(GroupChatActivity.class, host.top().getClass());
	}

	/** From the home screen to the chat of the user's first group. */
	private static void qunChat(Host host) {
		host.tap("home_lyxx");
		host.item("list1", 1);
		host.tap("ballMessageLay");
		assertEquals(QunChatActivity.class, host.top().getClass());
	}
}
