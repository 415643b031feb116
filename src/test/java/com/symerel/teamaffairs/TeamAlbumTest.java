package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.ball.myball.ListPhotosActivity;
import com.symerel.activity.ball.myball.NewTeamAlbumActivity;
import com.symerel.activity.ball.myball.ProImagePagerActivity;
import com.symerel.activity.ball.myball.TeamAlbumActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The team album, with pictures picked from the device and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class TeamAlbumTest extends TeamAffairs {

	/** A picture in the device's camera folder, as a photo taken with it. */
	private static void picture(String name, int rgb) throws Exception {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ImageIO.write(image, "png", new File(dir, name));
	}

	/** Picks entry n of the menu dialog on top (修改, 删除, 取消 ...). */
	private static void choose(Host host, int n) {
		host.item("select_dialog_listview", n);
	}

	@Test
	public void createUploadPageDeleteRenameAndDeleteAnAlbum() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picture("IMG_1.png", 0xff0000);
		picture("IMG_2.png", 0x0000ff);
		Host host = user("13800000741", "张三");
		team(host, "张三");
		open(host, "albumLay");
		host.tap("iv_right");
		host.type("editText", "春季赛");
		host.tap("iv_right");
		assertTrue(host.screen().contains("\"春季赛(0)\""));

		host.item("list_view", 1);
		host.tap("local_upload");
		host.tap("photograph");
		host.item("gridView1", 0);
		host.item("gridView1", 1);
		host.tap("okBtn");
		assertEquals(ListPhotosActivity.class, host.top().getClass());
		assertEquals(2, host.backend.records("team_photos").size());
		assertTrue(host.screen(), host.screen().contains("\"上传照片\" #upload_text"));
		for (Map<String, Object> photo : host.backend.records("team_photos")) {
			try (InputStream in = new URL(String.valueOf(photo.get("url"))).openStream()) {
				assertTrue(in.read() >= 0);
			}
		}

		// both show in one row, and open full-size
		host.tapIn("list_view", 2, "image2");
		assertEquals(ProImagePagerActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"2/2\""));
		((ViewPager) host.find("pager")).setCurrentItem(0);
		host.settle();
		assertTrue(host.screen().contains("\"1/2\""));
		host.back();

		host.longPress("list_view", 2);
		choose(host, 0);
		assertEquals(1, host.backend.records("team_photos").size());
		host.back();
		assertEquals(TeamAlbumActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"春季赛(1)\""));

		host.longPress("list_view", 1);
		choose(host, 0);
		assertEquals(NewTeamAlbumActivity.class, host.top().getClass());
		host.type("editText", "秋季赛");
		host.tap("iv_right");
		assertTrue(host.screen().contains("\"秋季赛(1)\""));

		host.longPress("list_view", 1);
		choose(host, 1);
		assertEquals(0, host.backend.records("team_albums").size());
		assertEquals(2, ((ListView) host.find("list_view")).getAdapter().getCount());
	}

	@Test
	public void albumNeedsANameAndTheAlbumRight() {
		register("13800000743", "secret1", "小王");
		Host host = user("13800000742", "李四");
		team(host, "李四");
		invite(host, "王五", "13800000743");
		open(host, "albumLay");
		host.tap("iv_right");
		host.tap("iv_right");
		assertEquals("[请输入相册名称]", host.toasts().toString());
		assertEquals(NewTeamAlbumActivity.class, host.top().getClass());

		// a member without the album right (6) may look but not add
		host = switchTo(host, "13800000743");
		open(host, "albumLay");
		assertEquals(TeamAlbumActivity.class, host.top().getClass());
		assertEquals(null, host.find("iv_right"));
	}

	@Test
	public void albumsComeTenAPageAndLoadMoreAfterTheLast() {
		Host host = user("13800000744", "赵六");
		team(host, "赵六");
		open(host, "albumLay");
		for (int i = 1; i <= 11; i++) {
			host.tap("iv_right");
			host.type("editText", "相册" + i);
			host.tap("iv_right");
		}
		ListView list = (ListView) host.find("list_view");
		assertEquals(12, list.getAdapter().getCount());
		assertTrue(host.screen().contains("\"相册11(0)\""));
		host.tapIn("list_view", 11, "footer_layout");
		assertEquals(13, list.getAdapter().getCount());
		assertTrue(host.screen().contains("\"相册1(0)\""));
	}
}
