package com.symerel.game;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.symerel.AppTest;
import com.symerel.Host;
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
	}

	/** Picks a day next year in the date dialog on top, then the time the time dialog offers. */
	static void nextYear(Host host, int month, int day) {
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, month, day);
		ok(host, date);
		ok(host, ShadowDialog.getLatestDialog());
	}

	static void ok(Host host, Dialog dialog) {
		host.tap(String.valueOf(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
	}

	/** The course picked the way the pickers offer it: by area, China, Guangdong, Shenzhen, the first club and course. */
	static void pickCourse(Host host, String row) {
		host.tap(row);
		host.tap("按地区");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
	}
}
