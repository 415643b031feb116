package com.symerel.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a number on the app's launcher icon, through the badge broadcast that launchers
 * supporting badges listen for.
 */
public class LancherIcon {

	private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

	private Context context;

	public LancherIcon(Context context) {
		this.context = context;
	}

	/**
	 * 0 clears the badge. Nothing is sent when the app has no launcher activity.
	 */
	public void sendBadgeNumber(int number) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		if (launch == null || launch.getComponent() == null) {
			return;
		}
		ComponentName component = launch.getComponent();
		Intent intent = new Intent(ACTION_BADGE);
		intent.putExtra("badge_count", number);
		intent.putExtra("badge_count_package_name", component.getPackageName());
		intent.putExtra("badge_count_class_name", component.getClassName());
		context.sendBroadcast(intent);
	}
}
