package com.symerel.teamaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.symerel.Host;
import com.symerel.android.activity.selectimage.FullImageSelectActivity;
import com.symerel.android.activity.selectimage.ImgFileListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's picture picker: at most max_select pictures, also marked in the full-size preview. */
@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest extends TeamAffairs {

	@Test
	public void pickerKeepsToItsLimitAndFollowsThePreview() throws Exception {
		Host host = user("13800000751", "张三");
		// beside the device's two pictures
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		new FileOutputStream(new File(dir, "notes.txt")).close();
		host.top().startActivity(new Intent(host.top(), ImgFileListActivity.class).putExtra("max_select", 1));
		host.settle();
		assertTrue(host.screen().contains("(2 rows)"));
		host.item("gridView1", 0);
		host.item("gridView1", 1);
		assertEquals("[最多只能选择1张]", host.toasts().toString());
		assertTrue(host.screen().contains("\"完成(1/1)\""));

		host.tap("previewBtn");
		assertEquals(FullImageSelectActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"已选择1张\""));
		host.tap("checkBox_layout");
		host.back();
		assertEquals(ImgFileListActivity.class, host.top().getClass());
		assertTrue(host.screen().contains("\"完成(0/1)\""));
	}
}
