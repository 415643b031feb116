package com.symerel.qun;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.symerel.AppTest;
import com.symerel.Host;

import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;

/** Base of the group tests: groups made through the app's own path, a change of user. */
abstract class Quns extends AppTest {

	/** The logged-in user creates a group in Shenzhen from the home screen and goes back home (its toasts seen); returns its id. */
	static String qun(Host host, String title) {
		host.tap("home_lyxx");
		host.tap("iv_right");
		host.type("groupTitle", title);
		host.type("groupXy", "一起打球");
		host.tap("szd");
		host.item("listview", 0);
		host.item("listview", 0);
		host.item("listview", 0);
		host.tap("rightNav");
		host.back();
		host.toasts();
		return String.valueOf(host.backend.find("groups", "title", title).get("id"));
	}

	/** From the home screen to the group home of the user's group in row n of "my groups". */
	static void openMyQun(Host host, int n) {
		host.tap("home_lyxx");
		host.item("list1", n);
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
	static void pickCourse(Host host, String row) {
		host.tap(row);
		host.tap("按地区");
		for (int i = 0; i < 5; i++) {
			host.item("listview", 0);
		}
	}
}
