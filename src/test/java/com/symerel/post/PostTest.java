package com.symerel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import com.symerel.Host;
import com.symerel.R;
import com.symerel.activity.common.ImagePagerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Posts in the friend circle. */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends Posts {

	private static final String ALICE = "13800001001";
	private static final String BOB = "13800001002";

	/** Pictures the device holds in its camera folder (its storage mounted). */
	static void pictures(String... names) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		for (String name : names) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
		}
	}

	/** From the home screen to the friend circle (past the reminder to complete one's profile). */
	static void circle(Host host) {
		host.tap("home_qyq");
		if (host.find("请先完善您的个人资料") != null) {
			host.tap("取消");
		}
	}

	/** Writes a post from the screen on top (its write button) with this text. */
	static void write(Host host, String text) {
		host.tap("iv_right");
		host.type("content", text);
	}

	@Test
	public void postWithPhotosIsLikedCommentedRepostedAndDeleted() throws Exception {
		register(BOB, "secret1", "Bob");
		Host host = loggedIn(ALICE, "Alice");
		friends(host, ALICE, BOB);
		pictures("a.jpg", "b.jpg");
		circle(host);
		write(host, "开球了");
		host.item("gridview", 0);
		host.tap("photograph");
		host.item("gridView1", 0);
		host.item("gridView1", 1);
		host.tap("okBtn");
		host.tap("yes");
		assertTrue(host.toasts().contains("发表成功"));
		Map<String, Object> post = host.backend.records("posts").get(0);
		assertEquals("开球了", post.get("summary"));
		assertEquals(2, ((List<?>) post.get("photos")).size());
		host.tap("我的空间");
		assertEquals("开球了", texts(host, "mList", 2, R.id.content));
		host.tapIn("mList", 2, "photos2");
		assertEquals(ImagePagerActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"2/2\""));
		host.back();

		host = switchTo(host, BOB);
		circle(host);
		assertEquals("Alice | 开球了", texts(host, "mList", 2, R.id.name, R.id.content));
		host.tapIn("mList", 2, "icon3");
		assertTrue(host.toasts().contains("已赞"));
		host.tapIn("mList", 2, "icon2");
		host.tap("share_comment_write_edit");
		host.type("share_comment_write_edit", "好球");
		host.tap("share_comment_send_btn");
		host.tapIn("mList", 2, "item");
		// the detail's web view shows the page of the post that the stand-in serves at its address
		URL page = new URL(shadowOf((WebView) host.find("webview")).getLastLoadedUrl());
		String html = new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8);
		Object photo = ((Map<?, ?>) ((List<?>) post.get("photos")).get(0)).get("url");
		assertTrue(html, html.contains("Alice") && html.contains("开球了") && html.contains("<img src=\"" + photo + "\">"));
		host.tap("transmit");
		assertTrue(host.toasts().contains("转发成功"));
		host.tap("more");
		host.tap("分享到朋友圈");
		assertEquals("开球了", host.backend.records("wx_shares").get(0).get("title"));
		host.type("share_comment_write_edit", "好看");
		host.tap("share_comment_send_btn");
		assertTrue(host.screen().contains("field \"\" hint"));

		host = switchTo(host, ALICE);
		circle(host);
		host.tap("我的空间");
		assertEquals("2 | 1 | Bob ", texts(host, "mList", 2, R.id.commentNum, R.id.praiseNum, R.id.praise_list_text));
		assertEquals("Bob:好球", texts(host, "mList", 3, R.id.comment_text_view));
		assertEquals("Bob:好看", texts(host, "mList", 4, R.id.comment_text_view));
		host.tapIn("mList", 3, "comment_text_view");
		host.type("share_comment_write_edit", "谢谢");
		host.tap("share_comment_send_btn");
		assertEquals("Alice回复Bob:谢谢", texts(host, "mList", 5, R.id.comment_text_view));
		host.longPress("mList", 5);
		host.tap("确定");
		assertTrue(host.toasts().contains("删除成功"));
		assertEquals(2, host.backend.records("comments").size());
		host.tapIn("mList", 2, "del");
		host.tap("确定");
		assertFalse(host.screen().contains("开球了"));
		assertNotNull(host.backend.find("posts", "repost_user_name", "Alice"));
	}

	@Test
	public void emptyPostIsRefusedAndOnlyFriendsPostsAreInTheFeed() {
		register(BOB, "secret1", "Bob");
		register("13800001003", "secret1", "Carol");
		Host host = loggedIn(ALICE, "Alice");
		friends(host, ALICE, BOB);
		call(host, BOB, "/symerel/post/text", "content", "朋友的", "photos", "");
		call(host, "13800001003", "/symerel/post/text", "content", "陌生人的", "photos", "");
		circle(host);
		write(host, "  ");
		host.tap("yes");
		assertTrue(host.toasts().contains("说点什么吧…"));
		assertEquals(2, host.backend.records("posts").size());
		host.back();
		String feed = host.screen();
		assertTrue(feed.contains("朋友的"));
		assertFalse(feed.contains("陌生人的"));
	}

	@Test
	public void aSecondTapTakesTheLikeBackAndOnlyTheAuthorMayDeleteAComment() {
		register(BOB, "secret1", "Bob");
		Host host = loggedIn(ALICE, "Alice");
		friends(host, ALICE, BOB);
		call(host, BOB, "/symerel/post/text", "content", "朋友的", "photos", "");
		Object pid = host.backend.records("posts").get(0).get("id");
		call(host, BOB, "/symerel/comment/index", "pid", String.valueOf(pid), "rid", "0", "comment", "沙发");
		circle(host);
		host.tapIn("mList", 2, "icon3");
		host.tapIn("mList", 2, "icon3");
		assertTrue(host.toasts().contains("已取消赞"));
		assertTrue(host.backend.records("likes").isEmpty());
		host.longPress("mList", 3);
		assertFalse(host.screen().contains("确定要删除吗？"));
		assertEquals(1, host.backend.records("comments").size());
	}

	@Test
	public void spaceBackgroundIsAPictureUploadedOrTheDefault() {
		Host host = loggedIn(ALICE, "Alice");
		circle(host);
		// the camera takes the picture, the crop tool crops it, the app uploads it
		host.tapIn("mList", 1, "bgView");
		host.tap("拍照");
		String me = String.valueOf(host.backend.find("users", "phone_number", ALICE).get("id"));
		Map<?, ?> info = (Map<?, ?>) call(host, ALICE, "/symerel/user/info", "user_id", me).get("item");
		assertTrue(String.valueOf(info.get("background")).matches("http://.*qiniudn.com/\\d+\\.jpg"));
		host.tapIn("mList", 1, "bgView");
		host.tap("恢复默认");
		info = (Map<?, ?>) call(host, ALICE, "/symerel/user/info", "user_id", me).get("item");
		assertEquals("", info.get("background"));
	}

	@Test
	public void teamSpaceKeepsItsOwnPostsOutOfTheUsersSpace() {
		register(BOB, "secret1", "Bob");
		register("13800001003", "secret1", "Carol");
		Host host = loggedIn(ALICE, "Alice");
		String me = String.valueOf(host.backend.find("users", "phone_number", ALICE).get("id"));
		// Bob's team, Alice one of its members
		Object teamId = host.backend.insert("teams", record("title", "周末队", "leader_user_id",
				host.backend.find("users", "phone_number", BOB).get("id"))).get("id");
		host.backend.insert("team_members", record("team_id", teamId, "user_id", me, "name", "Alice", "is_manager", "0"));
		host.backend.insert("team_members", record("team_id", teamId, "user_id", host.backend.find("users", "phone_number", BOB)
				.get("id"), "name", "Bob", "is_manager", "1"));
		host.tap("home_qm");
		host.item("list1", 1);
		host.tap("spaceLay");
		write(host, "队内通知");
		host.tap("yes");
		assertEquals("队内通知", texts(host, "mList", 2, R.id.content));
		assertEquals(String.valueOf(teamId), host.backend.records("posts").get(0).get("team_id"));
		assertTrue(((List<?>) call(host, ALICE, "/symerel/post/index", "user_id", me, "team_id", "0").get("items")).isEmpty());

		// the other member's team home counts the post
		host = switchTo(host, BOB);
		host.tap("home_qm");
		host.item("list1", 1);
		assertTrue(host.screen(), host.screen().contains("text \"1\" #tip_ballspace"));

		// a user not in the team sees it from the hot teams
		host = switchTo(host, "13800001003");
		host.tap("home_qm");
		host.tap("热门球队");
		host.item("list3", 1);
		assertTrue(host.screen(), host.screen().contains("text \"1\" #tip_ballspace"));
	}
}
