package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.LoginActivity;
import com.symerel.activity.MainActivity;
import com.symerel.activity.home.NewHomeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: password, grade and integral. */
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

	private static Map<String, Object> integral(String user, String integral, String description, String phone) {
		return record("user_id", user, "integral", integral, "description", description, "phone_number", phone,
				"create_at", "1700000000");
	}

	@Test
	public void gradeAndIntegralShowWhatTheServerHolds() {
		String id = register("13800000703", "secret1", "王五");
		Host host = login("13800000703", "secret1");
		host.backend.insert("integrals", integral(id, "100", "邀请好友", "13900000001"));
		host.backend.insert("integrals", integral(id, "50", "参加比赛", ""));
		host.tap("我");
		assertEquals("150分", text(host, "integral"));
		assertEquals("入门", text(host, "grade"));
		host.tap("rankLay");
		assertEquals("升级积分:\r\n100", text(host, "grade"));
		assertEquals("升级积分:\r\n300", text(host, "next_grade_right"));
		host.tap("all_grade");
		assertEquals(5, ((ListView) host.find("listview")).getAdapter().getCount());
		host.back();
		host.back();
		host.tap("myPointsLay");
		assertEquals("150分", text(host, "business"));
		host.tap("history_integral");
		String screen = host.screen();
		assertTrue(screen, screen.contains("\"参加比赛\"") && screen.contains("\"13900000001\""));
	}
}
