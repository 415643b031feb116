package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.symerel.Host;
import com.symerel.activity.ball.myball.ListPhotosActivity;
import com.symerel.activity.ball.myball.NewTeamAlbumActivity;
import com.symerel.activity.ball.myball.ProImagePagerActivity;
import com.symerel.activity.ball.myball.TeamAlbumActivity;
import com.symerel.dto.TeamInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** J12: the team album, with pictures picked from the device and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamAlbumTest extends TeamAffairs {

	/** A picture in the device's camera folder, as a photo taken with it. */
	private static void picture(String name, int color) throws Exception {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Row n of the list with this id, as the list shows it. */
	private static android.view.View row(Host host, String list, int n) {
		ListView view = (ListView) host.find(list);
		ListAdapter adapter = view.getAdapter();
		return adapter.getView(n, null, view);
	}

	/** Long-presses row n of the album list. */
	private static void hold(Host host, int n) {
		ListView list = (ListView) host.find("list_view");
		list.getOnItemLongClickListener().onItemLongClick(list, null, n, n);
		host.settle();
	}

	@Test
	public void createUploadPageDeleteRenameAndDeleteAnAlbum() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picture("IMG_1.png", Color.RED);
		picture("IMG_2.png", Color.BLUE);
		Host host = loggedIn("13800000741", "张三");
		open(host, TeamAlbumActivity.class, team(host, "张三"));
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
		for (Map<String, Object> photo : host.backend.records("team_photos")) {
			try (InputStream in = new URL(String.valueOf(photo.get("url"))).openStream()) {
				assertTrue(in.read() >= 0);
			}
		}

		// both show in one row, and open full-size
		row(host, "list_view", 2).findViewById(com.symerel.R.id.image2).performClick();
		host.settle();
		assertEquals(ProImagePagerActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"2/2\""));
		((ViewPager) host.find("pager")).setCurrentItem(0);
		host.settle();
		assertTrue(host.screen().contains("\"1/2\""));
		host.back();

		row(host, "list_view", 2).findViewById(com.symerel.R.id.image1).performLongClick();
		host.settle();
		host.tap("删除");
		assertEquals(1, host.backend.records("team_photos").size());
		host.back();
		assertEquals(TeamAlbumActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"春季赛(1)\""));

		hold(host, 1);
		host.tap("修改");
		assertEquals(NewTeamAlbumActivity.class, host.top().getClass());
		host.type("editText", "秋季赛");
		host.tap("iv_right");
		assertTrue(host.screen().contains("\"秋季赛(1)\""));

		hold(host, 1);
		host.tap("删除");
		assertEquals(0, host.backend.records("team_albums").size());
		assertEquals(2, ((ListView) host.find("list_view")).getAdapter().getCount());
	}

	@Test
	public void albumNeedsANameAndTheAlbumRight() {
		Host host = loggedIn("13800000742", "李四");
		TeamInfoBean tib = team(host, "李四");
		open(host, TeamAlbumActivity.class, tib);
		host.tap("iv_right");
		host.tap("iv_right");
		assertEquals("[请输入相册名称]", host.toasts().toString());
		assertEquals(NewTeamAlbumActivity.class, host.top().getClass());
		host.back();

		// without right 6 a member may look but not add
		tib.setAuthority(new String[] { "2", "7" });
		open(host, TeamAlbumActivity.class, tib);
		assertEquals(null, host.find("iv_right"));
	}
}
