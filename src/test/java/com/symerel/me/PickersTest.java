package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.symerel.Host;
import com.symerel.R;
import com.symerel.activity.common.ClubActivity;
import com.symerel.activity.common.CourseActivity;
import com.symerel.activity.common.CourseCheckBoxActivity;
import com.symerel.activity.common.DutyActivity;
import com.symerel.activity.common.GPSBallParkActivity;
import com.symerel.android.common.entity.ClubBean;
import com.symerel.android.common.entity.CourseBean;
import com.symerel.android.common.entity.ListCourseBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: the pickers the team, activity and score card screens open (duty, club, course), with their callers' extras. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest extends MeTest {

	private static Intent result(Activity picker) {
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void dutyPickerMarksTheCurrentDutyAndReturnsTheTappedOne() {
		Host host = loggedIn("13800000611", "张三");
		open(host, new Intent(host.top(), DutyActivity.class).putExtra("select", "队长"));
		ListView list = (ListView) host.find("listview");
		assertTrue(((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.radio)).isChecked());
		Activity picker = host.top();
		host.item("listview", 3);
		assertEquals("秘书", result(picker).getStringExtra(DutyActivity.DUTY));
	}

	@Test
	public void clubPickerListsTheClubsOfThePlaceAndCityZeroMeansAll() {
		Host host = loggedIn("13800000612", "李四");
		open(host, new Intent(host.top(), ClubActivity.class).putExtra(ClubActivity.COUNTRY, "1")
				.putExtra(ClubActivity.PROVINCE, "1").putExtra(ClubActivity.CITY, "0"));
		String screen = host.screen();
		assertTrue(screen, screen.contains("广州山景高尔夫球会") && !screen.contains("北京西山高尔夫球会"));
		Activity picker = host.top();
		host.item("listview", 1);
		assertEquals("广州山景高尔夫球会", ((ClubBean) result(picker).getSerializableExtra(ClubActivity.CLUB)).getName());
	}

	@Test
	public void coursePickersReturnOneCourseOrExactlyTwo() {
		Host host = loggedIn("13800000613", "王五");
		open(host, new Intent(host.top(), CourseActivity.class).putExtra(CourseActivity.CLUB, "1"));
		Activity picker = host.top();
		host.item("listview", 0);
		List<CourseBean> one = ((ListCourseBean) result(picker).getSerializableExtra(CourseActivity.COURSELIST)).getItems();
		assertEquals("湖畔18洞", one.get(0).getName());

		open(host, new Intent(host.top(), CourseCheckBoxActivity.class).putExtra(CourseCheckBoxActivity.CLUB, "2"));
		picker = host.top();
		host.item("mList", 0);
		host.tap("rightNav");
		assertTrue(host.toasts().contains("请选择两个9洞球场"));
		host.item("mList", 2);
		host.tap("rightNav");
		List<CourseBean> two = ((ListCourseBean) result(picker).getSerializableExtra(CourseActivity.COURSELIST)).getItems();
		assertEquals(2, two.size());
	}

	@Test
	public void nearbyClubsArePickedFromTheList() {
		Host host = loggedIn("13800000614", "赵六");
		open(host, new Intent(host.top(), GPSBallParkActivity.class));
		Activity picker = host.top();
		ListView list = (ListView) host.find("mList");
		String nearest = ((ClubBean) list.getAdapter().getItem(1)).getName();
		assertTrue(((ClubBean) list.getAdapter().getItem(1)).getDistance().endsWith("km"));
		host.item("mList", 1);
		assertEquals(nearest, ((ClubBean) result(picker).getSerializableExtra(GPSBallParkActivity.CLUB)).getName());
	}
}
