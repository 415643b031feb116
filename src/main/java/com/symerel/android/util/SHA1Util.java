package com.symerel.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a string, as 40 lower-case hex digits (request signatures, file names).
 */
public class SHA1Util {

	/**
	 * The text is digested as UTF-8.
	 */
	public static String SHA1(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			return toHex(digest.digest(s.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder buf = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			buf.append(Character.forDigit((b >> 4) & 0xf, 16));
			buf.append(Character.forDigit(b & 0xf, 16));
		}
		return buf.toString();
	}
}
