package com.symerel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.symerel.Host;
import com.symerel.R;
import com.symerel.activity.album.user.UserProImagePagerActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friend circle's friends: requests, lists, nearby golfers, invites, messages, the album. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends Posts {

	private static final String WANG = "13800002001";
	private static final String LI = "13800002002";

	/** From the home screen to the circle's friends tab. */
	static void friendsTab(Host host) {
		PostTest.circle(host);
		host.tap("好友");
	}

	@Test
	public void friendAddedByPhoneAcceptsAndBothListsShowEachOtherByPinyin() {
		register(LI, "secret1", "李雷");
		register("13800002003", "secret1", "赵六");
		register("13800002004", "secret1", "阿明");
		register("13800002008", "secret1", "");
		Host host = loggedIn(WANG, "王芳");
		friends(host, WANG, "13800002003");
		friends(host, WANG, "13800002004");
		friends(host, WANG, "13800002008");
		friendsTab(host);
		host.tap("addFriendLay");
		host.type("mobile", LI);
		host.tap("nextBtn");
		assertTrue(host.toasts().contains("您的请求已经发送成功,正在等待对方的确认 "));

		host = switchTo(host, LI);
		friendsTab(host);
		host.tap("addFriendMes");
		assertEquals("王芳 | 添加我为好友 | 接受", texts(host, "mList", 0, R.id.name, R.id.des, R.id.status));
		host.tapIn("mList", 0, "status");
		assertEquals("已同意", texts(host, "mList", 0, R.id.status));
		host.back();
		host.tap("myFriendLay");
		assertEquals("W | 王芳 | " + WANG, texts(host, "country_lvcountry", 0, R.id.catalog, R.id.title, R.id.mobileText));

		host = switchTo(host, WANG);
		friendsTab(host);
		host.tap("myFriendLay");
		assertEquals("A | 阿明", texts(host, "country_lvcountry", 0, R.id.catalog, R.id.title));
		assertEquals("L | 李雷", texts(host, "country_lvcountry", 1, R.id.catalog, R.id.title));
		assertEquals("Z | 赵六", texts(host, "country_lvcountry", 2, R.id.catalog, R.id.title));
		assertEquals("# | 13800002008", texts(host, "country_lvcountry", 3, R.id.catalog, R.id.title));
	}

	@Test
	public void friendsPageAndBackAgainAndAgainKeepsTheListWhole() {
		register(LI, "secret1", "");
		Host host = loggedIn(WANG, "王芳");
		friends(host, WANG, LI);
		friendsTab(host);
		host.tap("myFriendLay");
		// a friend without a nick, opened and left: the list draws only rows with their letters filled, however soon the friends come
		for (int i = 0; i < 10; i++) {
			host.tapIn("country_lvcountry", 0, "headerLay");
			host.back();
		}
		assertEquals(LI, texts(host, "country_lvcountry", 0, R.id.mobileText));
	}

	@Test
	public void requestToAnUnregisteredNumberIsRefused() {
		Host host = loggedIn(WANG, "王芳");
		friendsTab(host);
		host.tap("addFriendLay");
		host.type("mobile", "13900002009");
		host.tap("nextBtn");
		assertTrue(host.toasts().contains("该手机号尚未注册"));
		assertTrue(host.backend.records("messages").isEmpty());
	}

	@Test
	public void nearbyGolfersAreTheOnesNearTheDevicesPositionNearestFirst() {
		register(WANG, "secret1", "王芳");
		register("13800002005", "secret1", "北京球友");
		Host host = loggedIn(LI, "李雷");
		// a golfer in Beijing looks for golfers near him on his own phone
		call(host, "13800002005", "/symerel/friend/getnears", "latitude", "39.9042", "longitude", "116.4074");
		// the app on this phone posted the device's position with its version, from the home screen
		host = switchTo(host, WANG);
		friendsTab(host);
		host.tap("nearsFriendLay");
		assertEquals("李雷 | " + LI + " | 0m", texts(host, "list1", 1, R.id.title, R.id.mobile, R.id.inviteRegister));
		assertTrue(texts(host, "list1", 2, R.id.title, R.id.inviteRegister).matches("北京球友 \\| 19\\d\\d\\.\\dkm"));
	}

	@Test
	public void searchListsTheUsersWhoseNickOrPhoneHoldsTheKeyword() {
		register(LI, "secret1", "李雷");
		register("13800002006", "secret1", "李梅");
		register("13800002007", "secret1", "张三");
		Host host = loggedIn(WANG, "王芳");
		friendsTab(host);
		host.tap("inviteFriendLay");
		host.tap("selectFriendLay");
		host.type("input", "李");
		host.tap("nextBtn");
		assertEquals(2, ((ListView) host.find("mList")).getAdapter().getCount());
		assertEquals("李梅 | 13800002006", texts(host, "mList", 0, R.id.title, R.id.mobile));
		assertEquals("李雷 | " + LI, texts(host, "mList", 1, R.id.title, R.id.mobile));
	}

	@Test
	public void invitedNumberGetsACodeAndShowsInTheHistoryUntilItRegisters() {
		Host host = loggedIn(WANG, "王芳");
		friendsTab(host);
		host.tap("inviteFriendLay");
		host.tap("inviteFriendLay");
		host.type("mobile", "13900002008");
		host.tap("nextBtn");
		host.tap("确定");
		assertTrue(host.toasts().contains("邀请已发送"));
		assertEquals("13900002008", host.backend.records("sms").get(host.backend.records("sms").size() - 1)
				.get("phone_number"));
		host.tap("inviteHistoryLay");
		assertEquals("13900002008 | 等待注册", texts(host, "mList", 0, R.id.mobile, R.id.status));
		register("13900002008", "secret1", "新人");
		host.back();
		host.tap("inviteHistoryLay");
		assertEquals("注册成功\n赠送积分:100", texts(host, "mList", 0, R.id.status));
	}

	@Test
	public void aFriendsPostIsTheCirclesTipForTheFriend() {
		register(LI, "secret1", "李雷");
		Host host = loggedIn(WANG, "王芳");
		friends(host, WANG, LI);
		PostTest.circle(host);
		PostTest.write(host, "今天");
		host.tap("yes");
		host = switchTo(host, LI);
		host.tap("home_qyq");
		assertTrue(host.screen(), host.screen().contains("text \"1\" #tip"));
	}

	@Test
	public void likeOfMyPostIsASystemMessage() {
		register(LI, "secret1", "李雷");
		Host host = loggedIn(WANG, "王芳");
		PostTest.circle(host);
		PostTest.write(host, "今天");
		host.tap("yes");
		call(host, LI, "/symerel/comment/like", "pid", String.valueOf(host.backend.records("posts").get(0).get("id")));
		host.tap("好友");
		host.tap("sysMes");
		assertEquals("赞文章 | 李雷 | 赞了我的文章", texts(host, "mList", 0, R.id.type, R.id.name, R.id.des));
	}

	@Test
	public void albumIsCreatedAndItsUploadedPictureViewed() throws Exception {
		Host host = loggedIn(WANG, "王芳");
		PostTest.pictures("p1.png");
		PostTest.circle(host);
		host.tap("我的相册");
		host.tap("iv_right");
		host.tap("iv_right");
		assertTrue(host.toasts().contains("请输入相册名称"));
		host.type("editText", "春游");
		host.tap("iv_right");
		assertTrue(host.screen(), host.screen().contains("\"春游(0)\""));
		host.item("list_view", 1);
		host.tap("local_upload");
		host.tap("photograph");
		host.item("gridView1", 0);
		host.tap("okBtn");
		Map<String, Object> photo = host.backend.records("user_photos").get(0);
		assertTrue(String.valueOf(photo.get("url")).startsWith("http://"));
		host.tapIn("list_view", 2, "image1");
		assertEquals(UserProImagePagerActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"1/1\""));
	}
}
