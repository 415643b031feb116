package com.symerel.me;

import android.widget.TextView;

import com.symerel.AppTest;
import com.symerel.Host;

import java.util.Map;

/** What the tests of the home page and the 'me' area share. */
abstract class MeTest extends AppTest {

	/** A new user, logged in and on the "me" tab. */
	static Host me(String phone, String nick) {
		Host host = loggedIn(phone, nick);
		host.tap("我");
		return host;
	}

	static Map<String, Object> user(Host host, String phone) {
		return host.backend.find("users", "phone_number", phone);
	}

	static String text(Host host, String id) {
		return String.valueOf(((TextView) host.find(id)).getText());
	}
}
