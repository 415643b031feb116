package com.symerel.message;

import com.symerel.AppTest;
import com.symerel.Host;


/** Base of the appointment, chat and address book tests: users and what other users do. */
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

	/** The appointments, from the home screen's entry. */
	static void appointments(Host host) {
		host.tap("home_bm");
	}

	/** An appointment of user as the publish form stores it, and its publisher taking part. */
	static String appointment(Host host, String user, String title, String province, String city) {
		String id = String.valueOf(host.backend.insert("appointments", record("title", title, "user_id", user,
				"status", "0", "country_id", "1", "province_id", province, "city_id", city, "course", "观澜湖",
				"team_number", "4", "min_handicap", "40", "max_handicap", "1",
				"event_date", String.valueOf(System.currentTimeMillis() / 1000 + 86400))).get("id"));
		host.backend.insert("appointment_members", record("activity_id", id, "user_id", user));
		return id;
	}
}
