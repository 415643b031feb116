package com.symerel.teamaffairs;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the team affairs tests: a team made as the team screens make it, and the way from the
 * home screen to one of its entries (album, notices, finance, sponsors, round of zhuang).
 */
abstract class TeamAffairs extends AppTest {

	/** A new registered user, logged in, on the home screen, the login's toasts seen. */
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

	/** Registers a team led by the logged-in user, as creating it from the team list does; returns its id. */
	static String team(Host host, String leader) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", Constants.LOGIN_USER.getLogin_token());
		p.put("title", "周末球队");
		p.put("leader_name", leader);
		return String.valueOf(((Map<?, ?>) host.backend.call("/team/index/Register", p).get("item")).get("id"));
	}

	/** The logged-in captain adds a registered user to the team by phone number, as the member screens do. */
	static void invite(Host host, String teamId, String name, String phone) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", Constants.LOGIN_USER.getLogin_token());
		p.put("team_id", teamId);
		p.put("name", name);
		p.put("area_code", "86");
		p.put("phone_number", phone);
		host.backend.call("/team/member/invite", p);
	}

	/** From the home screen to the user's first team (球队, my teams), then to one of its entries. */
	static void open(Host host, String entry) {
		host.tap("home_qm");
		host.item("list1", 1);
		host.tap(entry);
		host.toasts();
	}
}
