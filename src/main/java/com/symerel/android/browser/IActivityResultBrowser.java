/*
 * Callback that forwards an activity result's request code, result code and data.
 */
package com.symerel.android.browser;

import android.content.Intent;

public interface IActivityResultBrowser {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
