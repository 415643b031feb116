package com.symerel.team;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.activity.ball.addressSort.AddressMainActivity;
import com.symerel.activity.ball.myball.AddTeamActivity;
import com.symerel.activity.ball.myball.JoinTeamActivity;
import com.symerel.activity.ball.myball.JoinTeamTableActivity;
import com.symerel.activity.ball.myball.MyBallActivity;
import com.symerel.activity.hotTeam.HotBallActivity;
import com.symerel.activity.hotTeam.HotTeamMainActivity;
import com.symerel.util.FileTool;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Teams are created, listed, changed, found, joined and approved. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends Teams {

	@Test
	public void createUpdateFindJoinAndApprove() throws Exception {
		register("13800000612", "secret1", "球员乙");
		Host host = user("13800000611", "队长甲");
		host.tap("home_qm");
		create(host, "猛虎队", "王强");
		create(host, "雄鹰队", "李明");
		assertEquals(HotTeamMainActivity.class, host.top().getClass());
		String mine = host.screen();
		assertTrue(mine, mine.matches("(?s).*\"雄鹰队\" \"[^\"]*深圳\" \"人数\" \"1\".*") && mine.contains("\"猛虎队\""));

		// the logo: a picture taken by the device's camera, cropped, is uploaded
		host.item("list1", 2);
		assertEquals(MyBallActivity.class, host.top().getClass());
		host.tap("image_new_msg_photo");
		host.tap("拍照");
		File cropped = FileTool.getInstance().createFaceFile("bg.jpg");
		Map<String, Object> tiger = host.backend.find("teams", "title", "猛虎队");
		byte[] logo = URI.create(String.valueOf(tiger.get("logo"))).toURL().openStream().readAllBytes();
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), logo);

		// a new name
		host.tap("rightNav");
		host.tap("修改球队资料");
		host.type("teamName", "猛虎精英队");
		host.tap("rightNav");
		assertEquals(MyBallActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"猛虎精英队\""));
		assertEquals("猛虎精英队", tiger.get("title"));
		// the place not chosen again stays
		host.back();
		assertTrue(host.screen().matches("(?s).*\"猛虎精英队\" \"[^\"]*深圳\".*"));

		// another user finds it by name and applies
		host = switchTo(host, "13800000612");
		host.tap("home_qm");
		host.tap("搜索球队");
		host.type("filter_edit", "精英");
		String found = host.screen();
		assertTrue(found, found.contains("\"猛虎精英队\"") && !found.contains("\"雄鹰队\""));
		host.item("list4", 1);
		assertEquals(HotBallActivity.class, host.top().getClass());
		host.tap("join");
		host.type("almost", "12");
		host.type("reallyName", "张三");
		host.type("joinTeamSt", "周末想打球");
		host.tap("nextBtn");
		assertEquals("[申请已提交]", host.toasts().toString());

		// the captain sees the application and passes it; the team lists the new member
		host = switchTo(host, "13800000611");
		openMyTeam(host, 2);
		assertTrue(host.screen(), host.screen().contains("text \"1\" #tip_join"));
		host.tap("joinlist");
		assertEquals(JoinTeamActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"张三\""));
		host.item("mList", 1);
		assertTrue(host.screen().contains("\"周末想打球\""));
		host.tap("btn_dialog_left");
		assertEquals("[已通过申请]", host.toasts().toString());
		assertTrue(host.screen().contains("\"已同意\""));
		host.back();
		host.tap("addBookLay");
		assertEquals(AddressMainActivity.class, host.top().getClass());
		String members = host.screen();
		assertTrue(members, members.contains("\"张三\"") && members.contains("\"王强\""));
	}

	@Test
	public void aTeamNeedsItsName() {
		Host host = user("13800000613", "队长丙");
		host.tap("home_qm");
		host.tap("iv_right");
		host.type("leaderName", "赵六");
		host.tap("rightNav");
		assertEquals("[请输入球队名称]", host.toasts().toString());
		assertEquals(AddTeamActivity.class, host.top().getClass());
		assertTrue(host.backend.records("teams").isEmpty());
	}

	@Test
	public void theApplicationIsChecked() {
		register("13800000615", "secret1", "队长丁");
		Host host = user("13800000614", "球员戊");
		// another user's team, found by its name
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", String.valueOf(host.backend.find("users", "phone_number", "13800000615").get("login_token")));
		p.put("title", "猛虎队");
		p.put("leader_name", "王强");
		host.backend.call("/team/index/Register", p);
		host.tap("home_qm");
		host.tap("搜索球队");
		host.type("filter_edit", "猛虎");
		host.item("list4", 1);
		host.tap("join");
		assertEquals(JoinTeamTableActivity.class, host.top().getClass());
		host.tap("nextBtn");
		assertEquals("[请输入差点]", host.toasts().toString());
		host.type("almost", "40.5");
		host.tap("nextBtn");
		assertEquals("[差点须在-10到40之间]", host.toasts().toString());
		host.type("almost", "-");
		host.tap("nextBtn");
		assertEquals("[差点须在-10到40之间]", host.toasts().toString());
		host.type("almost", "-10");
		host.tap("nextBtn");
		assertEquals("[请输入真实姓名]", host.toasts().toString());
		host.type("reallyName", "钱七");
		host.tap("nextBtn");
		assertEquals("[请填写入队申请说明]", host.toasts().toString());
		assertFalse(host.backend.records("team_joins").iterator().hasNext());
	}
}
