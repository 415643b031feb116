package com.symerel.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The app's date picker for game, activity and score dates: the platform DatePickerDialog,
 * opened on the given date (month zero-based), reporting the chosen date to the listener.
 */
public class SymerelDatePickerDialog extends DatePickerDialog {

	public SymerelDatePickerDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
