package com.symerel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.SymeRelConfig;
import com.symerel.activity.ApploadAcitivity;
import com.symerel.activity.common.ShowADActivity;
import com.symerel.android.common.entity.NoticesItemsBean;
import com.symerel.android.database.NoticesDao;
import com.symerel.android.database.VersionDao;
import com.symerel.android.service.DownloadService;
import com.symerel.android.service.NoticesService;
import com.symerel.http.provider.Constants;
import com.symerel.util.PushSharePreference;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notices, ads and push messages that reach the app in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTest {

	@Test
	public void aTeamNoticeReachesTheMembersAppOnceAndItsPushOpensTheAppLoadScreen() {
		register("13800000011", "secret1", "张三");
		Host host = loggedIn("13800000012", "赵六");
		// 张三, on a device of his own, makes a team with 赵六 and publishes a notice
		call(host, "13800000011", "/team/index/Register", "title", "周末球队", "leader_name", "张三");
		call(host, "13800000011", "/team/member/invite", "team_id", "1", "phone_number", "13800000012", "name", "赵六");
		call(host, "13800000011", "/team/message/post", "tid", "1", "title", "比赛提醒", "content", "明天8点开球");
		// pushed to 赵六's device at once; the notice reaches his app when it next asks (at his next login)
		host.waitFor(6000);
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("[比赛提醒: 明天8点开球]", host.notifications().toString());
		assertEquals(1, new PushSharePreference(app).get().getBadge());
		host = switchTo(host, "13800000012");
		List<NoticesItemsBean> notices = new NoticesDao(host.top()).queryAll(Constants.LOGIN_USER.getIntId());
		assertEquals(1, notices.size());
		assertEquals("1 0 1 1 明天8点开球", notices.get(0).getType() + " " + notices.get(0).getSubtype() + " "
				+ notices.get(0).getId() + " " + notices.get(0).getUpdate() + " " + notices.get(0).getContent());
		assertEquals(0, host.backend.records("notices").size());
		boolean told = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= NoticesService.RECIPE_MESSAGE_ACTION.equals(i.getAction());
		}
		assertTrue(told);

		// the push's notification opens the app
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			shadowOf(nm).getNotification(1).contentIntent.send();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		host.settle();
		assertTrue(host.top() instanceof ApploadAcitivity);
		assertEquals(0, new PushSharePreference(app).get().getBadge());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		host.settle();
		assertEquals("com.symerel.activity.home.NewHomeActivity", host.top().getClass().getName());
	}

	@Test
	public void newerVersionIsOfferedSameVersionIsNot() {
		backend().insert("versions", record("version_number", "1.0", "down_url", SymeRelConfig.SERVER + "/file/v10.apk"));
		Host host = loggedIn("13800000014", "周八");
		// the app posts its version and place
		assertEquals(1, host.backend.records("version_posts").size());
		host.tap("我");
		host.tap("aboatLay");
		host.toasts();
		host.tap("newVesionLay");
		assertEquals("[当前已是最新版本]", host.toasts().toString());

		// version names compare part by part: 1.10 is newer than the installed 1.9
		shadowOf(host.top().getPackageManager()).getInternalMutablePackageInfo(host.top().getPackageName()).versionName = "1.9";
		backend().insert("versions", record("version_number", "1.10", "down_url", SymeRelConfig.SERVER + "/file/v110.apk"));
		host.tap("newVesionLay");
		assertTrue(host.screen().contains("发现新版本，是否更新？"));
		assertEquals("1.10", new VersionDao(host.top()).query().getVersion_number());
		// Android destroys an IntentService when its work is done, which ends its thread; the host
		// keeps it, so the test ends the thread (else later tests wait on it).
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof HandlerThread && t.getName().startsWith("IntentService[")) {
				((HandlerThread) t).quit();
			}
		}
	}

	@Test
	public void adsAreDownloadedThenShown() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SymeRelConfig.SERVER + "/qiniu/upload?key=ad1").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(new byte[] { 1, 2, 3, 4 });
		}
		assertEquals(200, c.getResponseCode());
		backend().insert("ads", record("image", SymeRelConfig.SERVER + "/file/ad1", "show_time", "2"));
		Host host = loggedIn("13800000013", "孙七");

		// the first start fetches the ads; the next one shows one
		Robolectric.buildService(DownloadService.class, new Intent(DownloadService.ADSERVICE)).create().startCommand(0, 1);
		for (int i = 0; i < 100 && !adFile().exists(); i++) {
			host.settle();
		}
		assertTrue(adFile().exists());
		Robolectric.buildService(DownloadService.class, new Intent(DownloadService.ADSERVICE)).create().startCommand(0, 2);
		for (int i = 0; i < 100 && !(host.top() instanceof ShowADActivity); i++) {
			host.settle();
		}
		assertTrue(host.top() instanceof ShowADActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		host.settle();
		assertNull(host.find("iv_ad_image"));
	}

	/** Where DownloadService keeps the ad of the test. */
	private static File adFile() {
		return new File(Environment.getExternalStorageDirectory(), "symerel/ad/file/ad1");
	}

	private static backend.Backend backend() {
		return backend.Backend.start();
	}
}
