package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.symerel.Host;
import com.symerel.android.activity.selectimage.FullImageSelectActivity;
import com.symerel.android.activity.selectimage.ImgFileListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's picture picker: at most max_select pictures (20 from an album), also marked in the full-size preview. */
@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest extends TeamAffairs {

	@Test
	public void pickerKeepsToItsLimitAndFollowsThePreview() throws Exception {
		Host host = user("13800000751", "张三");
		// beside the device's two pictures, 19 more and a file that is no picture
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		for (int i = 3; i <= 21; i++) {
			Files.copy(new File(camera, "IMG_0001.png").toPath(), new File(camera, "IMG_" + (1000 + i) + ".png").toPath());
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		new FileOutputStream(new File(dir, "notes.txt")).close();
		team(host, "张三");
		open(host, "albumLay");
		host.tap("iv_right");
		host.type("editText", "春季赛");
		host.tap("iv_right");
		host.item("list_view", 1);
		host.tap("local_upload");
		host.tap("photograph");
		assertEquals(ImgFileListActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("(21 rows)"));
		for (int i = 0; i <= 20; i++) {
			host.item("gridView1", i);
		}
		assertEquals("[最多只能选择20张]", host.toasts().toString());
		assertTrue(host.screen().contains("\"完成(20/20)\""));

		host.tap("previewBtn");
		assertEquals(FullImageSelectActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"已选择20张\""));
		host.tap("checkBox_layout");
		host.back();
		assertEquals(ImgFileListActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"完成(19/20)\""));
	}
}
