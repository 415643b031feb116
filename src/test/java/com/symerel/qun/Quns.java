package com.symerel.qun;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.AppTest;
import com.symerel.Host;
import com.symerel.http.provider.Constants;
import com.symerel.util.MSharePreference;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** Base of the group tests: groups made through the app's own path, a change of user. */
abstract class Quns extends AppTest {

	/** The user of this host logs out and another one logs in from MainActivity. */
	static Host switchTo(Host host, String phone) {
		MSharePreference.logout(host.top());
		Constants.LOGIN_USER = null;
		Host next = login(phone, "secret1");
		next.toasts();
		return next;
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

	/** Taps the clickable view with this id where the screen has several (BaseActivity's title bar has a title_layout too). */
	static void tapClickable(Host host, int id) {
		clickIn(host.top().getWindow().getDecorView(), id);
		host.settle();
	}

	private static boolean clickIn(View v, int id) {
		if (v.getId() == id && v.isClickable()) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (clickIn(((ViewGroup) v).getChildAt(i), id)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Picks a day next year in the date dialog on top, then the time the time dialog offers. */
	static void nextYear(Host host, int month, int day) {
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, month, day);
		ok(host, date);
		ok(host, ShadowDialog.getLatestDialog());
	}

	static void ok(Host host, Dialog dialog) {
		host.tap(String.valueOf(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
	}

	/** The course picked the way the pickers offer it: by area, China, Guangdong, Shenzhen, the first club and course. */
	static void pickCourse(Host host, int row) {
		tapClickable(host, row);
		host.tap("按地区");
		for (int i = 0; i < 5; i++) {
			host.item("listview", 0);
		}
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
		}
		return r;
	}
}
