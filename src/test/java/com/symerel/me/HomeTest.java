package com.symerel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.symerel.Host;
import com.symerel.activity.common.FinderActivity;
import com.symerel.activity.common.ShowADActivity;
import com.symerel.activity.home.NewHomeActivity;
import com.symerel.android.database.AdImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page, its ad and its entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends MeTest {

	@Test
	public void homeAdIsShownAndOpensTheAdScreen() {
		Host host = loggedIn("13800000501", "张三");
		assertTrue(host.top() instanceof NewHomeActivity);
		assertEquals(View.VISIBLE, host.find("ad").getVisibility());
		assertEquals(1, new AdImageDao(host.top()).queryTops().size());
		host.tap("ad");
		assertTrue(host.top() instanceof ShowADActivity);
	}

	@Test
	public void finderEntryListsTheScoreCardAndTheServersEntries() {
		Host host = loggedIn("13800000502", "李四");
		host.tap("home_finder");
		assertTrue(host.top() instanceof FinderActivity);
		assertEquals(3, ((GridView) host.find("finder_gridview")).getAdapter().getCount());
		assertTrue(host.screen().contains("帮助中心"));
	}
}
