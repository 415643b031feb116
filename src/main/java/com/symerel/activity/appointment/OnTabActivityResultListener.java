/*
 * Callback for passing on an activity result's request code, result code and data.
 */
package com.symerel.activity.appointment;

import android.content.Intent;

public interface OnTabActivityResultListener {
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
