package com.symerel.dialog;

import android.content.Context;

/**
 * The birthday picker of the personal info screen; the same date picker as
 * SymerelDatePickerDialog.
 */
public class MDPickerDialog extends SymerelDatePickerDialog {

	public MDPickerDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
