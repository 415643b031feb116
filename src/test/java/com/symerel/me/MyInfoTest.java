package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerel.Host;
import com.symerel.SymeRelConfig;
import com.symerel.android.database.UserProfileDao;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My info, changed through its editors and pickers. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest extends MeTest {

	@Test
	public void nicknameIsSavedAndAnEmptyOneRefused() {
		Host host = me("13800000601", "张三");
		host.tap("headerLay");
		host.tap("nickname_layout");
		host.type("content", "老张");
		host.tap("yes");
		assertEquals("老张", user(host, "13800000601").get("nick"));
		host.back();
		host.tap("headerLay");
		assertEquals("老张", text(host, "nickName"));
		host.tap("nickname_layout");
		host.type("content", "  ");
		host.tap("yes");
		assertTrue(host.toasts().contains("修改失败"));
		assertEquals("老张", user(host, "13800000601").get("nick"));
	}

	@Test
	public void pickedFieldsAreSavedAndShownAgain() {
		Host host = me("13800000602", "李四");
		host.tap("headerLay");
		host.tap("gender_layout");
		host.item("listview", 1);
		host.tap("handicap_layout");
		host.item("listview", 28);
		host.tap("interest_layout");
		host.item("listview", 0);
		host.item("listview", 2);
		host.tap("iv_right");
		host.tap("business_layout");
		host.item("listview", 2);
		// country, then province, then (in China) city; row 0 of each is "不限"
		host.tap("country_id_layout");
		host.item("listview", 1);
		host.item("listview", 1);
		host.item("listview", 1);
		Map<String, Object> u = user(host, "13800000602");
		assertEquals("1", u.get("gender"));
		assertEquals("18", u.get("handicap"));
		assertEquals("1,3", u.get("interest"));
		assertEquals("3", u.get("business"));
		assertEquals("1", u.get("city_id"));
		host.back();
		host.tap("headerLay");
		assertEquals("男", text(host, "gender"));
		assertEquals("18.0", text(host, "handicap"));
		assertEquals("高尔夫 摄影", text(host, "interest"));
		assertEquals("互联网", text(host, "business"));
		assertEquals("中国 广东 深圳", text(host, "country_id"));
	}

	@Test
	public void newAvatarIsUploadedAndShown() throws Exception {
		Host host = me("13800000603", "王五");
		host.tap("headerLay");
		// a picture from the gallery, cropped by the device's crop tool
		host.tap("header");
		host.tap("从相册选择");
		assertTrue(host.toasts().contains("上传成功"));
		String avatar = String.valueOf(user(host, "13800000603").get("avatar"));
		assertTrue(avatar, avatar.startsWith(SymeRelConfig.SERVER + "/file/"));
		// the screens show the stored profile's picture: the JPEG the server now serves
		host.back();
		int id = Integer.parseInt(String.valueOf(user(host, "13800000603").get("id")));
		assertEquals(avatar, new UserProfileDao(host.top()).queryUserById(id).getAvatar());
		try (InputStream in = new URL(avatar).openStream()) {
			byte[] served = in.readAllBytes();
			assertTrue(served.length > 2 && served[0] == (byte) 0xFF && served[1] == (byte) 0xD8);
		}
	}

	@Test
	public void declarationIsEditedWithItsTextAndAnEmptyOneRefused() {
		Host host = me("13800000604", "赵六");
		host.tap("headerLay");
		host.tap("declarationGolf_layout");
		host.type("content", "一杆进洞");
		host.tap("yes");
		assertEquals("一杆进洞", text(host, "declarationGolf"));
		host.tap("declarationGolf_layout");
		assertEquals("一杆进洞", text(host, "content"));
		host.type("content", " ");
		host.tap("yes");
		assertTrue(host.toasts().contains("请输入高球宣言"));
		assertEquals("一杆进洞", user(host, "13800000604").get("self_intro"));
	}
}
