package com.symerel.qun;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the group tests: groups made through the app's own path, a change of user. */
abstract class Quns extends AppTest {

	/** The user of this host logs out and another one logs in from MainActivity. */
	static Host switchTo(Host host, String phone) {
		MSharePreference.logout(host.top());
		Constants.LOGIN_USER = null;
		return login(phone, "secret1");
	}

	/** Creates a group for the logged-in user as AddQunActivity does; returns its id. */
	static String qun(Host host, String title) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", Constants.LOGIN_USER.getLogin_token());
		p.put("title", title);
		p.put("intro", "一起打球");
		p.put("country_id", "1");
		p.put("province_id", "1");
		p.put("city_id", "1");
		host.backend.call("/group/index/add", p);
		return String.valueOf(host.backend.find("groups", "title", title).get("id"));
	}

	/** From the home screen to the group home of the user's group in row n of "my groups". */
	static void openMyQun(Host host, int n) {
		host.tap("home_lyxx");
		host.item("list1", n);
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
		}
		return r;
	}
}
