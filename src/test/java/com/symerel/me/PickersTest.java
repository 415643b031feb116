package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.symerel.Host;
import com.symerel.R;
import com.symerel.activity.common.ClubActivity;
import com.symerel.activity.common.CourseActivity;
import com.symerel.activity.common.CourseCheckBoxActivity;
import com.symerel.activity.common.DutyActivity;
import com.symerel.activity.common.GPSBallParkActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pickers the team and score card screens open (duty, club, course). */
@RunWith(RobolectricTestRunner.class)
public class PickersTest extends MeTest {

	/** From the home screen to a new score card (the finder's score card entry) and its course menu. */
	private static void courseMenu(Host host) {
		host.tap("home_finder");
		host.item("finder_gridview", 0);
		host.tap("jfLay");
		host.tap("arrow");
	}

	/** Saves the score card; the card the backend stored. */
	private static Map<String, Object> save(Host host) {
		host.tap("rightNav");
		return host.backend.records("reports").get(0);
	}

	@Test
	public void dutyPickerMarksTheCurrentDutyAndReturnsTheTappedOne() {
		Host host = loggedIn("13800000611", "张三");
		// a new team, its captain's duty picked
		host.tap("home_qm");
		host.tap("iv_right");
		host.type("teamName", "猛虎队");
		host.type("leaderName", "张三");
		host.tap("duty");
		assertEquals(DutyActivity.class, host.top().getClass());
		host.item("listview", 1);
		assertEquals("队长", text(host, "duty"));
		host.tap("szd");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		host.tap("rightNav");
		// the captain changes his own member info: the picker marks his duty
		host.item("list1", 1);
		host.tap("addBookLay");
		host.longPress("country_lvcountry", 0);
		host.tap("修改我的信息");
		host.tap("duty_lay");
		assertEquals(DutyActivity.class, host.top().getClass());
		ListView list = (ListView) host.find("listview");
		assertTrue(((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.radio)).isChecked());
		host.item("listview", 3);
		assertEquals("秘书", text(host, "duty"));
		host.tap("rightNav");
		assertEquals("秘书", host.backend.find("team_members", "name", "张三").get("duty"));
	}

	@Test
	public void clubPickerListsTheClubsOfThePickedCityAndOneCourseIsTaken() {
		Host host = loggedIn("13800000612", "李四");
		courseMenu(host);
		host.tap("按地区");
		// China, Guangdong, Shenzhen
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		assertEquals(ClubActivity.class, host.top().getClass());
		String screen = host.screen();
		assertTrue(screen, screen.contains("深圳湖畔高尔夫球会") && !screen.contains("广州山景高尔夫球会"));
		host.item("listview", 0);
		assertEquals(CourseActivity.class, host.top().getClass());
		host.item("listview", 0);
		assertEquals("湖畔18洞", text(host, "title"));
		assertEquals("1", save(host).get("course_id"));
		// the club of the saved card is one of mine
		host.back();
		host.tap("jfLay");
		host.tap("arrow");
		host.tap("我常去的");
		assertTrue(host.screen().contains("1: \"深圳湖畔高尔夫球会\""));
	}

	@Test
	public void aClubOfNinesTakesExactlyTwoCourses() {
		Host host = loggedIn("13800000613", "王五");
		courseMenu(host);
		host.tap("按地区");
		// China, Guangdong, Dongguan, its one club
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 2);
		host.item("listview", 0);
		assertEquals(CourseCheckBoxActivity.class, host.top().getClass());
		host.item("mList", 0);
		host.tap("rightNav");
		assertTrue(host.toasts().contains("请选择两个9洞球场"));
		host.item("mList", 1);
		host.tap("rightNav");
		assertEquals("峰景(A场,B场)", text(host, "title"));
		// two nines of another club, Guangzhou's, replace them
		host.tap("arrow");
		host.tap("按地区");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 1);
		host.item("listview", 0);
		host.item("mList", 0);
		host.item("mList", 2);
		host.tap("rightNav");
		assertEquals("山景(A场,C场)", text(host, "title"));
		Map<String, Object> card = save(host);
		assertEquals("2", card.get("course_id"));
		assertEquals("4", card.get("sub_course_id"));
	}

	@Test
	public void nearbyClubsArePickedFromTheList() {
		// a device in Beijing: the Beijing club is the nearest whether the list's first load goes out
		// before the first fix (at 0,0) or after it
		System.setProperty("symerel.location", "39.90,116.40");
		Host host = loggedIn("13800000614", "赵六");
		courseMenu(host);
		host.tap("离我最近");
		assertEquals(GPSBallParkActivity.class, host.top().getClass());
		String screen = host.screen();
		assertTrue(screen, screen.contains("1: \"北京西山高尔夫球会\""));
		host.item("mList", 1);
		host.item("listview", 0);
		assertEquals("西山18洞", text(host, "title"));
		assertEquals("5", save(host).get("course_id"));
	}
}
