package com.symerel.game;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.R;
import com.symerel.dto.TeamInfoBean;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the tests of team activities, games and score reports: a team with its members, and
 * its screens opened as the team home opens them.
 */
abstract class Games extends AppTest {

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(String.valueOf(kv[i]), kv[i + 1] == null ? null : String.valueOf(kv[i + 1]));
		}
		return r;
	}

	/** Team 1 with these users (id, name) as members; the first is its manager. */
	static TeamInfoBean team(Host host, String... idName) {
		host.backend.insert("teams", record("id", "1", "title", "周末球队", "leader_user_id", idName[0]));
		String first = null;
		for (int i = 0; i < idName.length; i += 2) {
			Map<String, Object> m = host.backend.insert("team_members", record("team_id", "1", "user_id", idName[i],
					"name", idName[i + 1], "handicap", String.valueOf(10 + i), "phone_number", "1390000000" + i,
					"is_manager", i == 0 ? "1" : "0", "authority", i == 0 ? "1,2,3,4,5,6,7" : ""));
			first = first == null ? String.valueOf(m.get("id")) : first;
		}
		TeamInfoBean tib = new TeamInfoBean();
		tib.setId("1");
		tib.setTitle("周末球队");
		tib.setTeam_member_id(first);
		tib.setAuthority("1,2,3,4,5,6,7".split(","));
		return tib;
	}

	/** Opens a team screen from the one on top, with the extras the team home (MyBallActivity) gives it. */
	static void open(Host host, Class<? extends Activity> screen, TeamInfoBean tib) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("TEAM", tib);
		bundle.putInt("TEAM_ID", tib.getIntId());
		bundle.putBoolean("from_hostteam", false);
		host.top().startActivity(new Intent(host.top(), screen).putExtras(bundle));
		host.settle();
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

	/** Taps row n of the list of the dialog on top (e.g. the people to choose from). */
	static void dialogItem(Host host, int n) {
		android.widget.ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		host.settle();
	}

	static void ok(Host host, Dialog dialog) {
		host.tap(String.valueOf(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
	}

	/**
	 * Taps the view with this id in the screen's own layout (the title bar of BaseActivity has an
	 * id, title_layout, that screens use too).
	 */
	static void tapRow(Host host, String id) {
		View content = host.top().findViewById(R.id.content_layout);
		content.findViewById(host.top().getResources().getIdentifier(id, "id", host.top().getPackageName())).performClick();
		host.settle();
	}

	/** The course picked by area: China, Guangdong, Dongguan, its club and two of its nine-hole courses. */
	static void pickCourse(Host host, String row) {
		tapRow(host, row);
		host.tap("按地区");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 2);
		host.item("listview", 0);
		host.item("mList", 0);
		host.item("mList", 1);
		host.tap("rightNav");
	}
}
