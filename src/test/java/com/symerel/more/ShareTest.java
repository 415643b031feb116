package com.symerel.more;

import static org.junit.Assert.assertEquals;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.SymeRelConfig;
import com.symerel.http.provider.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What is shared to a WeChat friend or to moments reaches the WeChat stand-in with its title and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

	@Test
	public void teamSharedToFriendAndMoments() {
		Host host = loggedIn("13800000041", "张三");
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", Constants.LOGIN_USER.getLogin_token());
		p.put("title", "周末球队");
		p.put("leader_name", "张三");
		p.put("team_intro", "每周六打球");
		Object team = ((Map<?, ?>) host.backend.call("/team/index/Register", p).get("item")).get("id");
		host.tap("home_qm");
		host.item("list1", 1);
		host.tap("rightNav");
		host.tap("分享给微信好友");
		host.tap("rightNav");
		host.tap("分享到朋友圈");

		List<Map<String, Object>> shared = host.backend.records("wx_shares");
		assertEquals(2, shared.size());
		assertEquals("周末球队", shared.get(0).get("title"));
		assertEquals("每周六打球", shared.get(0).get("description"));
		assertEquals(SymeRelConfig.SERVER + "/share/2/6/" + team, shared.get(0).get("url"));
		assertEquals("friend", shared.get(0).get("scene"));
		assertEquals("moments", shared.get(1).get("scene"));
	}

	@Test
	public void scoreCardShared() {
		Host host = loggedIn("13800000042", "李四");
		host.tap("home_finder");
		host.item("finder_gridview", 0);
		ScoreCardTest.newCard(host, "湖畔球场");
		host.tap("iv_right");
		host.tap("分享到朋友圈");
		Map<String, Object> shared = host.backend.records("wx_shares").get(0);
		assertEquals("湖畔球场", shared.get("title"));
		assertEquals(SymeRelConfig.SERVER + "/share/0/1/" + host.backend.records("reports").get(0).get("id"), shared.get("url"));
		assertEquals("moments", shared.get("scene"));
	}
}
