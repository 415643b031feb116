package com.symerel;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.symerel.dto.TeamInfoBean;
import com.symerel.http.provider.Constants;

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
	}
}
