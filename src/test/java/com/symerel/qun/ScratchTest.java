package com.symerel.qun;

import com.symerel.Host;
import com.symerel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends Quns {
	@Test
	public void scratch() {
		Host host = loggedIn("13800000991", "群主甲");
		qun(host, "周末高尔夫群");
		openMyQun(host, 1);
		host.tap("newGameLay");
		System.out.println(host.screen());
		host.tap("rightNav");
		host.type("title", "春季赛");
		pickCourse(host, R.id.country_id_layout);
		host.tap("time");
		nextYear(host, 5, 6);
		System.out.println(host.screen());
		host.tap("rightNav");
		System.out.println(host.screen());
		host.item("mList", 1);
		System.out.println(host.screen());
		host.tap("wantApply");
		System.out.println(host.screen());
	}
}
