package com.symerel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.symerel.Host;
import com.symerel.R;
import com.symerel.activity.album.user.UserProImagePagerActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: the friend circle's friends: requests, lists, nearby golfers, invites, messages, the album. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends Posts {

	private static final String WANG = "13800002001";
	private static final String LI = "13800002002";

	/** From the home screen to the circle's friends tab. */
	static void friendsTab(Host host) {
		PostTest.circle(host);
		tab(host, "好友");
	}

	@Test
	public void friendAddedByPhoneAcceptsAndBothListsShowEachOtherByPinyin() {
		register(LI, "secret1", "李雷");
		register("13800002003", "secret1", "赵六");
		register("13800002004", "secret1", "阿明");
		Host host = loggedIn(WANG, "王芳");
		friends(host, WANG, "13800002003");
		friends(host, WANG, "13800002004");
		friendsTab(host);
		host.tap("addFriendLay");
		host.type("mobile", LI);
		host.tap("nextBtn");
		assertTrue(host.toasts().contains("您的请求已经发送成功,正在等待对方的确认 "));

		host = switchTo(host, LI);
		friendsTab(host);
		host.tap("addFriendMes");
		assertTrue(host.screen().contains("\"王芳\" \"添加我为好友\" \"接受\""));
		tapIn(host, "mList", 0, R.id.status);
		assertTrue(host.screen().contains("\"已同意\""));
		host.back();
		host.tap("myFriendLay");
		assertTrue(host.screen().contains("0: \"W\" \"王芳\" \"" + WANG + "\""));

		host = switchTo(host, WANG);
		friendsTab(host);
		host.tap("myFriendLay");
		String list = host.screen();
		assertTrue(list, list.contains("0: \"A\" \"阿明\"") && list.contains("1: \"L\" \"李雷\"")
				&& list.contains("2: \"Z\" \"赵六\""));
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

	/** The device's position as the location stand-in reports it, kept where the app keeps it. */
	static void located(Host host) {
		final Context app = host.top().getApplicationContext();
		LocationClient client = new LocationClient(app);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				app.getSharedPreferences("user_location", Context.MODE_PRIVATE).edit()
						.putString("latitude", "" + location.getLatitude())
						.putString("longitude", "" + location.getLongitude()).commit();
			}
		});
		client.start();
		host.settle();
		client.stop();
	}

	@Test
	public void nearbyGolfersAreTheOnesNearTheDevicesPositionNearestFirst() {
		register(LI, "secret1", "李雷");
		register(WANG, "secret1", "王芳");
		Host host = loggedIn("13800002005", "北京球友");
		call(host, "13800002005", "/symerel/friend/getnears", "latitude", "39.9042", "longitude", "116.4074");
		host = switchTo(host, LI);
		located(host);
		friendsTab(host);
		host.tap("nearsFriendLay");
		host = switchTo(host, WANG);
		friendsTab(host);
		host.tap("nearsFriendLay");
		String near = host.screen();
		assertTrue(near, near.contains("1: \"李雷\" \"" + LI + "\" \"0m\""));
		assertTrue(near, near.contains("2: \"北京球友\" \"13800002005\" \"19"));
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
		String found = host.screen();
		assertTrue(found, found.contains("\"李梅\" \"13800002006\"") && found.contains("\"李雷\" \"" + LI + "\""));
		assertTrue(found, !found.contains("张三"));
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
		assertTrue(host.screen().contains("\"13900002008\""));
		assertTrue(host.screen().contains("\"未注册，点击再次邀请\""));
		register("13900002008", "secret1", "新人");
		host.back();
		host.tap("inviteHistoryLay");
		assertTrue(host.screen().contains("\"已注册\""));
	}

	@Test
	public void likeOfMyPostIsASystemMessage() {
		register(LI, "secret1", "李雷");
		Host host = loggedIn(WANG, "王芳");
		call(host, WANG, "/symerel/post/text", "content", "今天", "photos", "");
		call(host, LI, "/symerel/comment/like", "pid", String.valueOf(host.backend.records("posts").get(0).get("id")));
		friendsTab(host);
		host.tap("sysMes");
		assertTrue(host.screen(), host.screen().contains("0: \"赞文章\""));
		assertTrue(host.screen().contains("\"李雷\" \"赞了我的文章\""));
	}

	@Test
	public void albumIsCreatedAndItsUploadedPictureViewed() throws Exception {
		Host host = loggedIn(WANG, "王芳");
		PostTest.pictures("p1.png");
		PostTest.circle(host);
		tab(host, "我的相册");
		host.tap("iv_right");
		type(host, "editText", "春游");
		host.tap("iv_right");
		assertTrue(host.screen(), host.screen().contains("\"春游(0)\""));
		host.item("list_view", 1);
		host.tap("local_upload");
		host.tap("photograph");
		host.item("gridView1", 0);
		host.tap("okBtn");
		Map<String, Object> photo = host.backend.records("user_photos").get(0);
		assertTrue(String.valueOf(photo.get("url")).startsWith("http://"));
		tapIn(host, "list_view", 2, R.id.image1);
		assertEquals(UserProImagePagerActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"1/1\""));
	}
}
