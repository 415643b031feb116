package com.symerel.me;

import android.content.Intent;
import android.view.View;

import com.symerel.AppTest;
import com.symerel.Host;

import java.util.Map;

/** What the tests of the home page and the 'me' area share. */
abstract class MeTest extends AppTest {

	/** Taps the tab with this name on the home screen (its indicator takes the tap, not the text). */
	static void tab(Host host, String name) {
		((View) host.find(name).getParent()).performClick();
		host.settle();
	}

	/** A new user, logged in and on the "me" tab. */
	static Host me(String phone, String nick) {
		Host host = loggedIn(phone, nick);
		tab(host, "我");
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

	static String text(Host host, String id) {
		return String.valueOf(((android.widget.TextView) host.find(id)).getText());
	}
}
