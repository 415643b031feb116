package com.symerel.game;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the tests of team activities, games and score reports: a team with its members, its
 * home opened from the home screen, and the pickers and dialogs its screens use.
 */
abstract class Games extends AppTest {

	/**
	 * From the home screen to the team home: the logged-in user creates team 1 (as its first
	 * member and manager, named name), the other users (id, name) are its members, and the team is
	 * opened from "my teams" (MyBallActivity).
	 */
	static void teamHome(Host host, String name, String... idName) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", Constants.LOGIN_USER.getLogin_token());
		p.put("title", "周末球队");
		p.put("leader_name", name);
		p.put("countryid", "1");
		p.put("provinceid", "1");
		p.put("cityid", "1");
		host.backend.call("/team/index/Register", p);
		host.backend.find("team_members", "user_id", Constants.LOGIN_USER.getId()).put("handicap", "10");
		for (int i = 0; i < idName.length; i += 2) {
			host.backend.insert("team_members", record("team_id", "1", "user_id", idName[i], "name", idName[i + 1],
					"handicap", String.valueOf(12 + i), "phone_number", "1390000000" + i, "is_manager", "0"));
		}
		host.tap("home_qm");
		host.item("list1", 1);
		host.toasts();
	}

	/** Picks a day next year in the date dialog on top, then the time the time dialog offers. */
	static void nextYear(Host host, int month, int day) {
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, month, day);
		ok(host, date);
		ok(host, ShadowDialog.getLatestDialog());
	}

	/** The texts shown in a view, in order, separated by spaces (a table's rows read left to right). */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString().trim();
	}

	private static void collect(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/**
	 * Each column of a score table (its names, then its columns that scroll) is as wide in every
	 * row as in its header (seen with native graphics, which measure the texts as drawn).
	 */
	static void columnsLineUp(Host host) {
		for (String[] part : new String[][] { { "market_title_fix_name", "market_title_fix_content" },
				{ "market_horizontal_moveable_title", "market_horizontal_moveable_content" } }) {
			ViewGroup header = (ViewGroup) ((ViewGroup) host.find(part[0])).getChildAt(0);
			ViewGroup rows = (ViewGroup) ((ViewGroup) host.find(part[1])).getChildAt(0);
			for (int i = 0; i < rows.getChildCount(); i++) {
				for (int j = 0; j < header.getChildCount(); j++) {
					assertEquals(part[0] + " " + j, header.getChildAt(j).getWidth(),
							((ViewGroup) rows.getChildAt(i)).getChildAt(j).getWidth());
				}
			}
		}
	}

	static void ok(Host host, Dialog dialog) {
		host.tap(String.valueOf(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
	}

	/** The course picked by area: China, Guangdong, Dongguan, its club and two of its nine-hole courses. */
	static void pickCourse(Host host, String row) {
		host.tap(row);
		host.tap("按地区");
		loaded(host, "listview", 0);
		loaded(host, "listview", 0);
		loaded(host, "listview", 2);
		loaded(host, "listview", 0);
		loaded(host, "mList", 0);
		host.item("mList", 1);
		host.tap("rightNav");
	}

	/** Taps row n of a list once the list has loaded it. */
	static void loaded(Host host, String list, int n) {
		for (int i = 0; i < 50 && ((android.widget.AdapterView<?>) host.find(list)).getAdapter().getCount() <= n; i++) {
			host.settle();
		}
		host.item(list, n);
	}
}
