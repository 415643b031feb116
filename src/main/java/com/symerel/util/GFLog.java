/*
 * Forwards non-null messages to Log.i under tag "gf" while isShow is true.
 */
package com.symerel.util;

import android.util.Log;

public class GFLog {
	private static boolean isShow = false;
	public static void i(String s){
		if(isShow){
			if(s != null)
				Log.i("gf", s);
		}
	}
}
