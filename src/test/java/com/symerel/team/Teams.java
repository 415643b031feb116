package com.symerel.team;

import com.symerel.AppTest;
import com.symerel.Host;

/** Base of the team tests: teams made from the team list, a change of user. */
abstract class Teams extends AppTest {

	/** A new registered user, logged in, on the home screen, the toasts of the login seen. */
	static Host user(String phone, String nick) {
		Host host = loggedIn(phone, nick);
		host.toasts();
		return host;
	}

	/** From the team list (球队): a new team with its name, leader and place (the first one offered). */
	static void create(Host host, String name, String leader) {
		host.tap("iv_right");
		host.type("teamName", name);
		host.type("leaderName", leader);
		host.tap("szd");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		host.tap("rightNav");
	}

	/** From the home screen to the team home of the user's team in row n of "my teams". */
	static void openMyTeam(Host host, int n) {
		host.tap("home_qm");
		host.item("list1", n);
	}
}
