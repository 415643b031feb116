package com.symerel.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signing (upload tokens).
 */
public class HMACSHA1 {

	private static final String MAC_NAME = "HmacSHA1";
	private static final String ENCODING = "UTF-8";

	/**
	 * Signs encryptText with encryptKey, both taken as UTF-8; returns the raw 20-byte MAC.
	 */
	public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey)
			throws Exception {
		SecretKeySpec secretKey = new SecretKeySpec(encryptKey.getBytes(ENCODING), MAC_NAME);
		Mac mac = Mac.getInstance(MAC_NAME);
		mac.init(secretKey);
		return mac.doFinal(encryptText.getBytes(ENCODING));
	}
}
