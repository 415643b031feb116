package com.symerel.teamaffairs;

import com.symerel.AppTest;
import com.symerel.Host;

/**
 * Base of the team affairs tests: a team made and its members invited from the team screens, and the
 * way from the home screen to one of its entries (album, notices, finance, sponsors, round of zhuang).
 */
abstract class TeamAffairs extends AppTest {

	/** A new registered user, logged in, on the home screen, the login's toasts seen. */
	static Host user(String phone, String nick) {
		Host host = loggedIn(phone, nick);
		host.toasts();
		return host;
	}

	/** From the home screen: a new team (周末球队) led by the logged-in user, made from the team list; back home. */
	static void team(Host host, String leader) {
		host.tap("home_qm");
		host.tap("iv_right");
		host.type("teamName", "周末球队");
		host.type("leaderName", leader);
		host.tap("rightNav");
		home(host);
	}

	/** From the home screen: the captain invites a person by phone number from the team's members; back home. */
	static void invite(Host host, String name, String phone) {
		open(host, "addBookLay");
		host.tap("rightNav");
		host.tap("inviteSingLay");
		host.type("mobile", phone);
		host.type("name", name);
		host.tap("nextBtn");
		host.tap("确定");
		home(host);
	}

	/** From the home screen to the user's first team (球队, my teams), then to one of its entries. */
	static void open(Host host, String entry) {
		host.tap("home_qm");
		host.item("list1", 1);
		host.tap(entry);
		host.toasts();
	}
}
