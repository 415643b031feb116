package com.symerel;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.symerel.activity.home.NewHomeActivity;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

import backend.Backend;

/**
 * Base of the app's tests: each test starts with an empty backend stand-in and a logged-out app.
 * Robolectric gives every test a new application, preferences and database files, but the app's
 * static state lives on in the JVM, so it is reset here.
 */
public abstract class AppTest {

	@Before
	public void resetApp() {
		Backend.start().reset();
		OpenHelperManager.setHelper(null);
		Constants.LOGIN_USER = null;
		Constants.COUNTRY = null;
		Constants.LOCATION_SELECT = "0";
		Constants.team = new TeamInfoBean();
		Constants.SELECT_FRIEND_INFO_LIST.clear();
		Constants.adminMenuList.clear();
		Constants.adminBeanList.clear();
		System.clearProperty("symerel.location");
	}

	@After
	public void closeApp() {
		if (Host.last != null) {
			Host.last.close();
			Host.last = null;
		}
	}

	/** A record for the backend stand-in: field, value, ... (the values as text). */
	protected static Map<String, Object> record(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(String.valueOf(kv[i]), kv[i + 1] == null ? null : String.valueOf(kv[i + 1]));
		}
		return r;
	}

	/** Registers a user at the backend stand-in (as the registration screens would) and returns its id. */
	protected static String register(String phone, String password, String nick) {
		Backend b = Backend.start();
		Map<String, String> p = new HashMap<String, String>();
		p.put("area_code", "86");
		p.put("cell_phone_number", phone);
		b.call("/symerel/login/invitecode", p);
		Map<String, Object> invitation = b.find("invitations", "phone_number", phone);
		p = new HashMap<String, String>();
		p.put("invitation_code_id", String.valueOf(invitation.get("id")));
		p.put("invitation_code", String.valueOf(invitation.get("invitation_code")));
		p.put("password", password);
		p.put("nick", nick);
		return String.valueOf(b.call("/symerel/register/index", p).get("id"));
	}

	/** The backend's answer to a call made with the token of the user (on a device of their own) with this phone number. */
	protected static Map<String, Object> call(Host host, String phone, String path, String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("login_token", String.valueOf(host.backend.find("users", "phone_number", phone).get("login_token")));
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return host.backend.call(path, p);
	}

	/** Starts the app and logs in from MainActivity as a user would; the host is then on the home screen. */
	protected static Host login(String phone, String password) {
		Host host = new Host();
		host.tap("loginBtn");
		host.type("userName", phone);
		host.type("password", password);
		host.tap("nextBtn");
		return host;
	}

	/** Back to the home screen, by the back key. */
	protected static void home(Host host) {
		for (int i = 0; i < 10 && !(host.top() instanceof NewHomeActivity); i++) {
			host.back();
		}
		assertEquals(NewHomeActivity.class, host.top().getClass());
	}

	/** The user goes back to the home screen, logs out from the "me" tab and another one logs in. */
	protected static Host switchTo(Host host, String phone) {
		home(host);
		host.tap("我");
		host.tap("exit_sys");
		host.tap("loginBtn");
		host.type("userName", phone);
		host.type("password", "secret1");
		host.tap("nextBtn");
		host.toasts();
		return host;
	}

	/** A new registered user, logged in: the host is on the home screen. */
	protected static Host loggedIn(String phone, String nick) {
		register(phone, "secret1", nick);
		return login(phone, "secret1");
	}
}
