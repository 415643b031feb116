package com.symerel.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date text to time values.
 */
public class DateTimeUtil {

	/**
	 * Epoch milliseconds of midnight (local time) on a date written as year-month-day, such as
	 * "2015-3-5" or "2015-03-05".
	 */
	public static long toMillis2(String date) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.parse(date).getTime();
	}
}
