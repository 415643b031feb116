package com.symerel.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.ball.addressSort.AddressMainActivity;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ball.addressSort.UnRegisterPersonalInfoTeam;
import com.symerel.activity.ball.inviteMember.InviteTeamMemberActivity;
import com.symerel.http.provider.Constants;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The team's members sorted by pinyin, members not registered, admins, invitations. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends Teams {

	/** From the member list: invite one person by phone number and name, and back to the list. */
	private static void invite(Host host, String phone, String name) {
		host.tap("rightNav");
		host.tap("inviteSingLay");
		host.type("mobile", phone);
		host.type("name", name);
		host.tap("nextBtn");
		host.tap("确定");
		if (!(host.top() instanceof InviteTeamMemberActivity)) {
			host.back();
		}
	}

	/** The captain's team, made from the team list, with its member list open and these numbers invited (the toasts seen). */
	private static Host captain(String phone, String... invited) {
		Host host = user(phone, "队长甲");
		host.tap("home_qm");
		create(host, "猛虎队", "王强");
		host.item("list1", 1);
		host.tap("addBookLay");
		for (String number : invited) {
			invite(host, number, "李四");
		}
		host.toasts();
		return host;
	}

	@Test
	public void sortedWithTheSideBarAndMembersNotRegistered() {
		Host host = captain("13800000621");
		invite(host, "13900000001", "张三");
		invite(host, "13900000003", "阿德");
		assertEquals(AddressMainActivity.class, host.top().getClass());
		String list = host.screen();
		int a = list.indexOf("\"A\" [#headerLay] \"阿德\""), w = list.indexOf("\"W\" [#headerLay] \"王强\""),
				z = list.indexOf("\"Z\" [#headerLay] \"张三\"");
		assertTrue(list, a > 0 && a < w && w < z);

		SideBar bar = (SideBar) host.find("sidrbar");
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
		assertTrue(host.screen().contains("text \"Z\" #dialog"));
		assertEquals(2, ((ListView) host.find("country_lvcountry")).getSelectedItemPosition());

		// the captain edits a member not registered, then sees the member's info
		host.longPress("country_lvcountry", 0);
		host.tap("修改队员信息");
		host.type("uname", "阿德利");
		host.tap("szdLay");
		host.item("listview", 1);
		assertTrue(host.screen().contains("\"中国香港\" #areaText"));
		host.tap("rightNav");
		assertEquals("[修改成功]", host.toasts().toString());
		assertTrue(host.screen().contains("\"阿德利\""));
		Map<String, Object> ade = host.backend.find("team_members", "name", "阿德利");
		assertEquals("the join date stays", ade.get("create_at"), ade.get("enqueue_time"));
		assertEquals("the country picked is kept", "2", ade.get("country_id"));
		host.tapIn("country_lvcountry", 0, "headerLay");
		assertEquals(UnRegisterPersonalInfoTeam.class, host.top().getClass());
		String info = host.screen();
		assertTrue(info, info.contains("\"阿德利\"") && info.contains("\"13900000003 >>\"")
				&& info.contains("\"" + java.time.LocalDate.now() + "\""));
	}

	@Test
	public void aMemberMadeAdminAndNoMore() {
		String user = register("13800000632", "secret1", "球员乙");
		Host host = captain("13800000631", "13800000632");
		// a number of a registered user makes that user the member
		Map<String, Object> li = host.backend.find("team_members", "name", "李四");
		assertEquals(user, li.get("user_id"));

		host.longPress("country_lvcountry", 0);
		host.tap("修改队员权限");
		host.item("mList", 1);
		host.tap("rightNav");
		assertEquals("[修改成功]", host.toasts().toString());
		assertEquals("1", li.get("is_manager"));
		assertEquals("2", li.get("authority"));

		// the right already given is checked: taking it away removes the admin
		host.longPress("country_lvcountry", 0);
		host.tap("修改队员权限");
		host.item("mList", 1);
		host.tap("rightNav");
		assertEquals("0", li.get("is_manager"));
		assertEquals(AddressMainActivity.class, host.top().getClass());
	}

	@Test
	public void anInvitedFriendSeesTheTeam() {
		String friend = register("13800000642", "secret1", "球友丙");
		String noNick = register("13800000643", "secret1", "");
		Host host = captain("13800000641");
		host.backend.insert("friends", record("user_id", Constants.LOGIN_USER.getId(), "friend_id", friend, "status", "1"));
		host.backend.insert("friends", record("user_id", Constants.LOGIN_USER.getId(), "friend_id", noNick, "status", "1"));
		host.tap("rightNav");
		host.tap("inviteFriendLay");
		// a friend without a nickname is named by phone number
		String friends = host.screen();
		assertTrue(friends, friends.contains("\"球友丙\" \"13800000642\" \"邀请\"")
				&& friends.contains("\"13800000643\" \"13800000643\" \"邀请\""));
		host.item("country_lvcountry", 0);
		assertEquals("[邀请成功]", host.toasts().toString());
		assertTrue(host.screen().contains("\"球友丙\" \"13800000642\" \"已邀请\""));

		host = switchTo(host, "13800000642");
		host.tap("home_qm");
		assertTrue(host.screen().contains("\"猛虎队\""));
	}

	/** The phone's contacts, as the device's contacts provider gives them. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "display_name", "data1" });
			c.addRow(new Object[] { "赵六", "139-0000 0006" });
			c.addRow(new Object[] { "Bob", "13900000007" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void invitedFromThePhonesContacts() {
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		Host host = captain("13800000661");
		host.tap("rightNav");
		// one picked from the contacts fills the single invitation
		host.tap("inviteSingLay");
		host.tap("contacts");
		String contacts = host.screen();
		assertTrue(contacts, contacts.contains("0: \"B\" \"Bob\" \"13900000007\"")
				&& contacts.contains("1: \"Z\" \"赵六\" \"13900000006\""));
		host.item("country_lvcountry", 1);
		String form = host.screen();
		assertTrue(form, form.contains("field \"13900000006\"") && form.contains("field \"赵六\""));
		host.back();
		// several, one tap each
		host.tap("inviteLay");
		host.item("country_lvcountry", 0);
		assertEquals("[邀请成功]", host.toasts().toString());
		assertTrue(host.screen().contains("\"Bob\" \"13900000007\" \"已邀请\""));
		assertEquals("13900000007", host.backend.find("team_members", "name", "Bob").get("phone_number"));
	}

	@Test
	public void invitationsAreChecked() {
		Host host = captain("13800000651");
		host.tap("rightNav");
		host.tap("inviteSingLay");
		host.type("mobile", "13800000651");
		host.tap("nextBtn");
		assertEquals("[不能邀请自己]", host.toasts().toString());
		host.type("mobile", "13900000009");
		host.tap("nextBtn");
		assertEquals("[请输入姓名]", host.toasts().toString());
		host.type("name", "周八");
		host.tap("nextBtn");
		host.tap("确定");
		assertEquals("[邀请成功]", host.toasts().toString());
		// the same number a second time is refused by the server, and the form stays
		host.tap("inviteSingLay");
		host.type("mobile", "13900000009");
		host.type("name", "周八");
		host.tap("nextBtn");
		host.tap("确定");
		assertEquals("[already exists]", host.toasts().toString());
		assertEquals(InviteTeamMemberActivity.class, host.top().getClass());
	}
}
