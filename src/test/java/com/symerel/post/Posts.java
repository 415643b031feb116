package com.symerel.post;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.symerel.AppTest;
import com.symerel.Host;


/**
 * Base of the post and friend tests: what other users do (through the stand-in), and the texts
 * of a list row.
 */
abstract class Posts extends AppTest {

	/** Two registered users become friends: the first asks by phone number, the second accepts. */
	static void friends(Host host, String phone, String other) {
		call(host, phone, "/symerel/friend/create", "phone_number", other);
		Object id = host.backend.records("messages").get(host.backend.records("messages").size() - 1).get("id");
		call(host, other, "/symerel/friend/accept", "message_id", String.valueOf(id), "friend_id",
				String.valueOf(host.backend.find("users", "phone_number", phone).get("id")));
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
}
