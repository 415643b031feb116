/*
 * Shows a loading dialog built from loading_layout that a touch outside does not close, keeping
 * the last dialog in a public static field that the constructor can also replace.
 */
package com.symerel.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.symerel.R;

public class MProgressDialog {
	public static ProgressDialog progressDialog;

	public MProgressDialog(ProgressDialog progressDialog) {
		MProgressDialog.progressDialog = progressDialog;
	}

	public static void showProgressDialog(Context cxt) {
		progressDialog = new ProgressDialog(cxt);
		progressDialog.show();
		progressDialog.setContentView(R.layout.loading_layout);
		progressDialog.setCanceledOnTouchOutside(false);
	}
}
