package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.LoginActivity;
import com.symerel.activity.MainActivity;
import com.symerel.activity.home.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Password, grade and integral. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MeTest {

	private static void change(Host host, String old, String now, String again) {
		host.type("old_passwd", old);
		host.type("passwd", now);
		host.type("confirm_passwd", again);
		host.tap("yes");
	}

	@Test
	public void newPasswordLogsInAndTheOldOneFails() {
		Host host = me("13800000701", "张三");
		host.tap("update_passwdLay");
		change(host, "secret1", "secret2", "secret2");
		assertTrue(host.top() instanceof MainActivity);
		Host old = login("13800000701", "secret1");
		assertTrue(old.top() instanceof LoginActivity);
		assertTrue(old.toasts().contains("账号或密码错误"));
		assertTrue(login("13800000701", "secret2").top() instanceof NewHomeActivity);
	}

	@Test
	public void passwordChangeIsRefusedOnMismatchOrWrongOldPassword() {
		Host host = me("13800000702", "李四");
		host.tap("update_passwdLay");
		change(host, "secret1", "secret2", "secret3");
		assertTrue(host.toasts().contains("两次输入的密码不一致"));
		change(host, "wrong1", "secret2", "secret2");
		assertTrue(host.toasts().contains("原密码错误"));
	}

	@Test
	public void aFriendInvitedWhoRegistersEarnsTheInviterPointsAndAGrade() {
		Host host = loggedIn("13800000703", "王五");
		host.tap("home_qyq");
		host.tap("取消");
		host.tap("好友");
		host.tap("inviteFriendLay");
		host.tap("inviteFriendLay");
		host.type("mobile", "13900000001");
		host.tap("nextBtn");
		host.tap("确定");
		register("13900000001", "secret1", "新人");
		home(host);
		host.tap("我");
		assertEquals("100分", text(host, "integral"));
		assertEquals("入门", text(host, "grade"));
		host.tap("rankLay");
		assertEquals("升级积分:\r\n100", text(host, "grade"));
		assertEquals("升级积分:\r\n300", text(host, "next_grade_right"));
		host.tap("all_grade");
		assertEquals(5, ((ListView) host.find("listview")).getAdapter().getCount());
		host.back();
		host.back();
		host.tap("myPointsLay");
		assertEquals("100分", text(host, "business"));
		host.tap("history_integral");
		String screen = host.screen();
		assertTrue(screen, screen.contains("\"邀请好友\"") && screen.contains("\"13900000001\""));
	}
}
