package com.qiniu.utils;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the Qiniu SDK (not served by any registry): the URL-safe Base64 of upload tokens
 * ('-' and '_' for '+' and '/', padded, on one line).
 */
public class Base64 {
	public static String encode(String data) {
		try {
			return android.util.Base64.encodeToString(data.getBytes("UTF-8"),
					android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
