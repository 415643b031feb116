package com.symerel.qun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.symerel.Host;
import com.symerel.activity.album.qun.QunAlbumActivity;
import com.symerel.activity.album.qun.QunListPhotosActivity;
import com.symerel.activity.qun.alert.AlertDetailQunActivity;
import com.symerel.activity.qun.alert.AlertMainQunActivity;
import com.symerel.http.provider.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The group album with uploaded pictures, and the group's notices. */
@RunWith(RobolectricTestRunner.class)
public class QunAlbumAlertTest extends Quns {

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

	@Test
	public void createAnAlbumAndUploadPictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picture("IMG_1.png", Color.RED);
		picture("IMG_2.png", Color.BLUE);
		String member = register("13800000962", "secret1", "球友乙");
		Host host = loggedIn("13800000961", "群主甲");
		qun(host, "周末高尔夫群");
		host.backend.insert("group_members", record("group_id", "1", "user_id", member, "name", "球友乙", "role", "1",
				"is_manager", "0", "status", "1"));
		openMyQun(host, 1);
		host.tap("groupAblumLay");
		assertEquals(QunAlbumActivity.class, host.top().getClass());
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
		assertEquals(QunListPhotosActivity.class, host.top().getClass());
		assertEquals(2, host.backend.records("group_photos").size());
		host.back();
		assertTrue(host.screen().contains("\"春季赛(2)\""));
		host.longPress("list_view", 1);
		host.item("select_dialog_listview", 0);
		host.type("editText", "秋季赛");
		host.tap("iv_right");
		assertTrue(host.screen(), host.screen().contains("\"秋季赛(2)\""));
		// the other member's group home counts the photos
		host = switchTo(host, "13800000962");
		openMyQun(host, 1);
		assertTrue(host.screen(), host.screen().contains("text \"2\" #tip_ballalbum"));
	}

	@Test
	public void publishUpdateAndApplyToANotice() {
		Host host = loggedIn("13800000971", "群主甲");
		qun(host, "周末高尔夫群");
		openMyQun(host, 1);
		host.tap("groupAlertLay");
		assertEquals(AlertMainQunActivity.class, host.top().getClass());
		host.tap("rightNav");
		host.type("alertTitle", "周六比赛");
		host.type("alertContent", "早上八点集合");
		host.tap("checkBox");
		host.tap("rightNav");
		assertEquals(AlertMainQunActivity.class, host.top().getClass());
		String list = host.screen();
		assertTrue(list, list.contains("\"周六比赛\"") && list.contains("\"群主甲\""));

		host.item("mList", 0);
		assertEquals(AlertDetailQunActivity.class, host.top().getClass());
		host.tap("rightNav");
		host.tap("编辑");
		host.type("alertTitle", "周日比赛");
		host.tap("rightNav");
		host.item("mList", 0);
		String detail = host.screen();
		assertTrue(detail, detail.contains("\"周日比赛\"") && detail.contains("\"已报名(0):\""));

		host.tap("applyBtn");
		host.type("et_remarks", "我参加");
		host.tap("btn_upload_aply");
		assertEquals("[报名成功]", host.toasts().toString());
		detail = host.screen();
		assertTrue(detail, detail.contains("\"已报名(1):\"") && detail.contains("\"我参加\"") && detail.contains("\"取消报名\""));
		assertEquals(1, host.backend.records("group_message_applies").size());
	}
}
