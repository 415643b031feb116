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
 * J24: chat between users, in a team, a group and an appointment. A message reaches the other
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

	@Test
	public void messagesReachTheFriendAndTheAppointmentChatShowsUnread() {
		String a = register("13800001201", "secret1", "张三");
		String b = register("13800001202", "secret1", "李四");
		Host host = phone("13800001201");
		String act = String.valueOf(host.backend.insert("appointments",
				record("title", "周六约球", "user_id", a, "status", "0")).get("id"));
		host.backend.insert("appointment_members", record("activity_id", act, "user_id", a));
		host.backend.insert("appointment_members", record("activity_id", act, "user_id", b));
		open(host, intent(host, UserChatActivity.class).putExtra("CHAT_ID", Integer.parseInt(b)));
		send(host, "你好");
		assertTrue(host.screen().contains("\"你好\""));
		host.back();
		open(host, intent(host, ACTChatActivity.class).putExtra("ACT_ID", Integer.parseInt(act)));
		send(host, "周六见");

		host = switchTo(host, "13800001202");
		appointments(host);
		host.tap("消息");
		String sessions = host.screen();
		assertTrue(sessions, sessions.contains("\"张三:周六见\"") && sessions.contains("\"1\""));
		host.item("listView", 0);
		String chat = host.screen();
		assertTrue(chat, chat.contains("\"张三\"") && chat.contains("\"周六见\""));
		open(host, intent(host, UserChatActivity.class).putExtra("CHAT_ID", Integer.parseInt(a)));
		chat = host.screen();
		assertTrue(chat, chat.contains("\"张三\"") && chat.contains("\"你好\""));
	}

	@Test
	public void teamAndGroupChatsReachTheirMembersOnlyAndOnce() throws SQLException {
		String a = register("13800001211", "secret1", "张三");
		String b = register("13800001212", "secret1", "李四");
		String c = register("13800001213", "secret1", "王五");
		Host host = phone("13800001211");
		for (String user : new String[] { a, b }) {
			host.backend.insert("team_members", record("team_id", "7", "user_id", user));
			host.backend.insert("group_members", record("group_id", "9", "user_id", user));
		}
		open(host, intent(host, GroupChatActivity.class).putExtra("TEAM_ID", 7));
		send(host, "  ");
		assertEquals(0, host.backend.records("chat").size());
		send(host, "下午练球");
		host.back();
		open(host, intent(host, QunChatActivity.class).putExtra("QUNID", 9));
		send(host, "周末聚餐");
		assertEquals(2, kept(host, a));

		host = switchTo(host, "13800001212");
		assertEquals(2, kept(host, b));
		open(host, intent(host, GroupChatActivity.class).putExtra("TEAM_ID", 7));
		String chat = host.screen();
		assertTrue(chat, chat.contains("\"张三\"") && chat.contains("\"下午练球\"") && !chat.contains("\"周末聚餐\""));
		host.back();
		open(host, intent(host, QunChatActivity.class).putExtra("QUNID", 9));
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
}
