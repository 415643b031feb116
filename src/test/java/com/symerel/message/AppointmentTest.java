package com.symerel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.symerel.Host;
import com.symerel.activity.appointment.AddAppointmentActivity;
import com.symerel.activity.appointment.PublishDetail;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Appointments published, applied for, passed, taken part in and changed. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest extends Message {

	/** Fills the title through its editor, as the form's rows do. */
	private static void text(Host host, String row, String text) {
		host.tap(row);
		host.type("content", text);
		host.tap("yes");
	}

	@Test
	public void publishApplyPassTakePartAndUpdate() {
		String a = register("13800001101", "secret1", "张三");
		register("13800001102", "secret1", "李四");
		Host host = phone("13800001101");
		appointments(host);
		host.tap("我发布的");
		host.tap("iv_right");
		assertEquals(AddAppointmentActivity.class, host.top().getClass());
		text(host, "title_layout", "周六约球");
		host.tap("country_id_layout");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		text(host, "ballPark_id_layout", "观澜湖");
		host.tap("startOfTheBall_layout");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 6);
		host.tap(String.valueOf(date.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
		host.tap("teamNum_layout");
		host.item("listview", 3);
		host.tap("rightNav");
		assertEquals("[添加成功]", host.toasts().toString());
		Map<String, Object> stored = host.backend.records("appointments").get(0);
		assertEquals(a, stored.get("user_id"));
		assertEquals("观澜湖", stored.get("course"));
		assertEquals("4", stored.get("team_number"));
		assertTrue(host.screen().contains("\"周六约球\""));

		// another user finds it in the square and applies
		host = switchTo(host, "13800001102");
		appointments(host);
		assertTrue(host.screen().contains("\"周六约球\""));
		host.item("mList", 1);
		assertTrue(host.screen(), host.screen().matches("(?s).*text \"[^\"]*深圳\" #area.*"));
		host.tap("apply");
		assertEquals("[报名成功]", host.toasts().toString());
		assertTrue(host.screen().contains("\"1人\""));

		// the publisher sees the applicant, in the applied list and in the ball messages, and passes
		host = switchTo(host, "13800001101");
		appointments(host);
		host.tap("我发布的");
		host.item("mList", 1);
		assertEquals(PublishDetail.class, host.top().getClass());
		host.tap("applyedLay");
		assertTrue(host.screen().contains("\"李四\" \"待审核\""));
		host.tapIn("mList", 0, "check");
		host.tap("btn_dialog_rigth");
		assertTrue(host.screen().contains("\"李四\" \"已通过\""));
		host.back();
		host.back();
		host.tap("消息");
		host.tap("headerLay");
		String messages = host.screen();
		assertTrue(messages, messages.contains("\"报名约球\"") && messages.contains("\"李四\""));
		host.back();
		host.tap("我参与的");
		assertTrue(host.screen().contains("\"周六约球\""));

		// and changes it
		host.tap("我发布的");
		host.item("mList", 1);
		host.tap("rightNav");
		host.tap("修改约球");
		text(host, "title_layout", "周日约球");
		host.tap("rightNav");
		assertEquals("[修改成功]", host.toasts().toString());
		host.back();
		assertTrue(host.screen().contains("\"周日约球\""));

		host = switchTo(host, "13800001102");
		appointments(host);
		host.tap("我参与的");
		assertTrue(host.screen().contains("\"周日约球\""));
	}

	@Test
	public void formRefusesAMissingTitleOrPeople() {
		Host host = user("13800001111", "张三");
		appointments(host);
		host.tap("我发布的");
		host.tap("iv_right");
		host.tap("rightNav");
		assertEquals("[请输入标题]", host.toasts().toString());
		text(host, "title_layout", "周六约球");
		text(host, "ballPark_id_layout", "观澜湖");
		host.tap("rightNav");
		assertEquals("[请选择开球时间]", host.toasts().toString());
		assertEquals(0, host.backend.records("appointments").size());
	}

	@Test
	public void applicantMayWithdraw() {
		String a = register("13800001121", "secret1", "张三");
		Host host = user("13800001122", "李四");
		appointment(host, a, "周六约球", "1", "1");
		appointments(host);
		host.item("mList", 1);
		host.tap("apply");
		host.tap("unapply");
		host.tap("确定");
		assertEquals("[报名成功, 已取消报名]", host.toasts().toString());
		assertEquals(0, host.backend.records("appointment_users").size());
		host.back();
		host.item("mList", 1);
		assertTrue(host.find("apply").isShown());
	}

	@Test
	public void rejectedApplicantTakesNoPart() {
		String a = register("13800001131", "secret1", "张三");
		Host host = user("13800001132", "李四");
		appointment(host, a, "周六约球", "1", "1");
		appointments(host);
		host.item("mList", 1);
		host.tap("apply");
		host = switchTo(host, "13800001131");
		appointments(host);
		host.tap("我发布的");
		host.item("mList", 1);
		host.tap("applyedLay");
		host.tap("btn_dialog_left");
		assertEquals("[请选择用户]", host.toasts().toString());
		// a choice is not kept when the list is opened again
		host.tapIn("mList", 0, "check");
		host.back();
		host.tap("applyedLay");
		host.tap("btn_dialog_left");
		assertEquals("[请选择用户]", host.toasts().toString());
		host.tapIn("mList", 0, "check");
		host.tap("btn_dialog_left");
		assertTrue(host.screen().contains("\"李四\" \"已拒绝\""));
		host = switchTo(host, "13800001132");
		appointments(host);
		host.tap("我参与的");
		assertFalse(host.screen().contains("\"周六约球\""));
	}

	@Test
	public void publisherChangesTheCourse() {
		String a = register("13800001151", "secret1", "张三");
		Host host = phone("13800001151");
		appointment(host, a, "周六约球", "1", "1");
		appointments(host);
		host.tap("我发布的");
		host.item("mList", 1);
		host.tap("rightNav");
		host.tap("修改约球");
		text(host, "ballPark_id_layout", "华侨城");
		// the sign-up deadline picked is kept, not replaced by the event date
		Calendar deadline = Calendar.getInstance();
		deadline.clear();
		deadline.set(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 1);
		host.tap("applyEnded_layout");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(deadline.get(Calendar.YEAR), 5, 1);
		host.tap(String.valueOf(date.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
		host.tap("rightNav");
		assertEquals("[修改成功]", host.toasts().toString());
		Map<String, Object> stored = host.backend.records("appointments").get(0);
		assertEquals("华侨城", stored.get("course"));
		assertEquals(String.valueOf(deadline.getTimeInMillis() / 1000), stored.get("expiration_date"));
	}

	@Test
	public void squareShowsTheAreaPicked() {
		String a = register("13800001141", "secret1", "张三");
		Host host = user("13800001142", "李四");
		appointment(host, a, "深圳约球", "1", "1");
		appointment(host, a, "北京约球", "2", "0");
		appointments(host);
		String all = host.screen();
		assertTrue(all, all.contains("\"深圳约球\"") && all.contains("\"北京约球\""));
		host.tap("areaLay");
		host.item("listview", 1);
		host.item("listview", 2);
		host.item("listview", 0);
		String beijing = host.screen();
		assertTrue(beijing, beijing.contains("\"北京约球\"") && !beijing.contains("\"深圳约球\""));
	}
}
