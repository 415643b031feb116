package com.symerel.team;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.HashMap;
import java.util.Map;

/** Base of the team tests: teams made through the app's own path, a change of user, the camera. */
abstract class Teams extends AppTest {

	/** A new registered user, logged in, on the home screen, the toasts of the login seen. */
	static Host user(String phone, String nick) {
		Host host = loggedIn(phone, nick);
		host.toasts();
		return host;
	}

	/** The user of this host logs out and another one logs in from MainActivity. */
	static Host switchTo(Host host, String phone) {
		MSharePreference.logout(host.top());
		Constants.LOGIN_USER = null;
		host = login(phone, "secret1");
		host.toasts();
		return host;
	}

	/** Registers a team for the logged-in user as AddTeamActivity does; returns its id. */
	static String team(Host host, String title, String leader) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", Constants.LOGIN_USER.getLogin_token());
		p.put("title", title);
		p.put("leader_name", leader);
		p.put("countryid", "1");
		p.put("provinceid", "1");
		p.put("cityid", "1");
		p.put("establishment_date", "1700000000");
		return String.valueOf(((Map<?, ?>) host.backend.call("/team/index/Register", p).get("item")).get("id"));
	}

	/** From the home screen to the team home of the user's team in row n of "my teams". */
	static void openMyTeam(Host host, int n) {
		host.tap("home_qm");
		host.item("list1", n);
	}

	/** The device answers what the screen on top asked for (camera, gallery, crop ...). */
	static void answer(Host host, int requestCode, Intent data) {
		Activity top = host.top();
		shadowOf(top).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
		host.settle();
	}
}
