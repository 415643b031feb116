package com.symerel.message;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.util.MSharePreference;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Base of the appointment, chat and address book tests. Each user works on their own phone: a
 * user who logs in after another gets a new Host (the app launched again, with its own services),
 * after the one before logged out.
 */
abstract class Message extends AppTest {

	/** A registered user logs in (the login toast seen). */
	static Host phone(String phone) {
		Host host = login(phone, "secret1");
		host.toasts();
		return host;
	}

	/** A new user, registered and logged in. */
	static Host user(String phone, String nick) {
		register(phone, "secret1", nick);
		return phone(phone);
	}

	/**
	 * The user of this phone logs out as the 'me' tab does (their app back at its start), and
	 * another logs in on a phone of their own.
	 */
	static Host switchTo(Host from, String phone) {
		MSharePreference.logout(RuntimeEnvironment.getApplication());
		from.launch();
		return phone(phone);
	}

	/** The appointments, from the home screen's entry. */
	static void appointments(Host host) {
		host.tap("home_bm");
	}

	/** Starts a screen from the one on top, as its opener does. */
	static void open(Host host, Intent intent) {
		host.top().startActivity(intent);
		host.settle();
	}

	static Intent intent(Host host, Class<? extends Activity> screen) {
		return new Intent(host.top(), screen);
	}

	/**
	 * Checks the radio button of row n of a list, as a finger on it would (the applicants'
	 * adapter gives each button its row number as id, so Host.tapIn can't name it).
	 */
	static void check(Host host, String listId, int n) {
		ViewGroup row = (ViewGroup) ((ListView) host.find(listId)).getChildAt(n);
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof CompoundButton) {
				row.getChildAt(i).performClick();
			}
		}
		host.settle();
	}

	static Map<String, Object> record(String... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(kv[i], kv[i + 1]);
		}
		return r;
	}
}
