package com.symerel.post;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.HashMap;
import java.util.Map;

/** Base of the post and friend tests: a change of user, friends made through the stand-in. */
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
}
