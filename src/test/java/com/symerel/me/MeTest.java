package com.symerel.me;

import android.content.Intent;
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

	/** Opens a screen as the screen on top does (with the extras its caller puts). */
	static void open(Host host, Intent intent) {
		host.top().startActivity(intent);
		host.settle();
	}

	static Map<String, Object> user(Host host, String phone) {
		return host.backend.find("users", "phone_number", phone);
	}

	/**
	 * Types into the screen's field with this id, as host.type does; for the id "content", which
	 * host.type takes for Android's own content frame.
	 */
	static void type(Host host, int id, String text) {
		((TextView) host.top().findViewById(id)).setText(text);
		host.settle();
	}

	static String text(Host host, String id) {
		return String.valueOf(((TextView) host.find(id)).getText());
	}
}
