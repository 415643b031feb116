package com.symerel.post;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the post and friend tests: a change of user, friends made through the stand-in, and the
 * user's taps that the host has no command for (a tab, a button inside a list row).
 */
abstract class Posts extends AppTest {

	/** The user of this host logs out and another one logs in from MainActivity. */
	static Host switchTo(Host host, String phone) {
		MSharePreference.logout(host.top());
		Constants.LOGIN_USER = null;
		return login(phone, "secret1");
	}

	/** The backend's answer to a call made with the token of the user with this phone number. */
	static Map<String, Object> call(Host host, String phone, String path, String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", String.valueOf(host.backend.find("users", "phone_number", phone).get("login_token")));
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return host.backend.call(path, p);
	}

	/** Two registered users become friends: the first asks by phone number, the second accepts. */
	static void friends(Host host, String phone, String other) {
		call(host, phone, "/symerel/friend/create", "phone_number", other);
		Object id = host.backend.records("messages").get(host.backend.records("messages").size() - 1).get("id");
		call(host, other, "/symerel/friend/accept", "message_id", String.valueOf(id), "friend_id",
				String.valueOf(host.backend.find("users", "phone_number", phone).get("id")));
	}

	/** Taps a tab of the screen's tab bar by its name. */
	static void tab(Host host, String name) {
		View v = host.find(name);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		host.settle();
	}

	/** Types into a field as the host does, the field then having the focus a tap on it gives. */
	static void type(Host host, String id, String text) {
		host.type(id, text);
		shadowOf(host.top()).setCurrentFocus(host.find(id));
	}

	/** Taps the view with this id in row n of a list (as it is drawn). */
	static void tapIn(Host host, String list, int n, int id) {
		AdapterView<?> l = (AdapterView<?>) host.find(list);
		View row = ((ListAdapter) l.getAdapter()).getView(n, null, l);
		row.findViewById(id).performClick();
		host.settle();
	}

	/** The texts of the views with these ids in row n of a list, joined by " | ". */
	static String texts(Host host, String list, int n, int... ids) {
		AdapterView<?> l = (AdapterView<?>) host.find(list);
		View row = ((ListAdapter) l.getAdapter()).getView(n, null, l);
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			b.append(b.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return b.toString();
	}

	/** Long-presses the view with this id in row n of a list. */
	static void pressIn(Host host, String list, int n, int id) {
		AdapterView<?> l = (AdapterView<?>) host.find(list);
		View row = ((ListAdapter) l.getAdapter()).getView(n, null, l);
		row.findViewById(id).performLongClick();
		host.settle();
	}

	/** The device answers what the screen on top asked for (gallery, crop ...). */
	static void answer(Host host, int requestCode, Intent data) {
		shadowOf(host.top()).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
		host.settle();
	}
}
