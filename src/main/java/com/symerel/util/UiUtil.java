package com.symerel.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions.
 */
public class UiUtil {

	public static DisplayMetrics getDisplay(Activity activity) {
		DisplayMetrics display = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(display);
		return display;
	}

	/**
	 * Screen width in pixels.
	 */
	public static int getDisplayWidth(Activity activity) {
		return getDisplay(activity).widthPixels;
	}

	/**
	 * Screen height in pixels.
	 */
	public static int getDisplayHeight(Activity activity) {
		return getDisplay(activity).heightPixels;
	}

	public static int dip2px(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}
}
