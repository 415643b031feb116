package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.MainActivity;
import com.symerel.activity.setting.AboutActivity;
import com.symerel.activity.setting.ProtocolActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback, about, protocol, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MeTest {

	@Test
	public void feedbackIsStoredAndAnEmptyOneRefused() {
		Host host = me("13800000801", "张三");
		host.tap("report");
		host.tap("submit");
		assertTrue(host.toasts().contains("请输入您的意见或建议"));
		host.type("content", "希望增加球场预订");
		host.tap("submit");
		List<Map<String, Object>> feedbacks = host.backend.records("feedbacks");
		assertEquals(1, feedbacks.size());
		assertEquals("希望增加球场预订", feedbacks.get(0).get("content"));
		assertEquals(user(host, "13800000801").get("id"), feedbacks.get(0).get("user_id"));
	}

	@Test
	public void aboutAndProtocolOpenWithTheirText() {
		Host host = me("13800000802", "李四");
		host.tap("aboatLay");
		assertTrue(host.top() instanceof AboutActivity);
		assertTrue(text(host, "symerel").startsWith("SymeRel"));
		host.back();
		host.tap("protocolLay");
		assertTrue(host.top() instanceof ProtocolActivity);
		assertTrue(host.screen().contains("欢迎使用本应用"));
	}

	@Test
	public void logoutReturnsToTheStartAndANewStartAsksToLogIn() {
		Host host = me("13800000803", "王五");
		host.tap("exit_sys");
		assertTrue(host.top() instanceof MainActivity);
		host.launch();
		assertTrue(host.top() instanceof MainActivity);
		assertTrue(host.find("loginBtn") != null);
	}
}
