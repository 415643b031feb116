/*
 * Builds the parameter maps that request methods in subclasses send with each call. Each public
 * method returns a map produced by getCommoonMap from a fresh BaseParam, and getSignature and
 * getCommonSignature then add a login_token taken from Constants.LOGIN_USER. The instance fields
 * timestamp, nonce and signature are first set when the provider is constructed.
 * getCommonSignature regenerates all three, so on a shared instance each such call overwrites what
 * the previous call left.
 */
package com.symerel.http.provider;

import com.symerel.SymeRelConfig;
import com.symerel.android.api.BaseApi;
import com.symerel.android.common.params.BaseParam;
import com.symerel.android.util.SHA1Util;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class BaseProvider extends BaseApi {

	public static final int NET_ERROR = -1;
	public static final int JSON_ERROR = -2;

	public static final String ZH = "zh";
	public static final String EN = "en";

	public static String location;

	protected static final String IM_SERVER_URL = SymeRelConfig.IM_SERVER_URL;
	private long timestamp = System.currentTimeMillis();
	/**
	 * Ranges from 10000 to 19999, because nextInt(10000) yields 0 to 9999 and the offset adds
	 * 10000, so the value always has five digits.
	 */
	private int nonce = new SecureRandom().nextInt(10000) + 10000;
	private int channel_id = SymeRelConfig.CHANNEL_ID;
	private int device_type = SymeRelConfig.DEVICE_TYPE;
	private int version_id = SymeRelConfig.VERSION_ID;
	private int api_ver = SymeRelConfig.API_VER;
	/**
	 * Computed once per instance by appending the decimal text of the initial millisecond
	 * timestamp and the nonce to a fixed prefix before hashing. Only getCommonSignature replaces
	 * it later.
	 */
	private String signature = SHA1Util.SHA1("SIGNATURE_SECRET_PLACEHOLDER" + timestamp + nonce);

	/**
	 * Copies every entry of paramToMap(new BaseParam()) into a String map. Each value is cast to
	 * String, so a non-String value raises ClassCastException. The result is a new map on each
	 * call, so callers may add their own keys to it.
	 */
	private Map<String, String> getCommoonMap() {
		BaseParam baseParam = new BaseParam();
		HashMap<String, Object> commMap = paramToMap(baseParam);
		Set<String> keySet = commMap.keySet();

		Map<String, String> paramMap = new HashMap<String, String>();
		Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = (String) commMap.get(key);
			paramMap.put(key, value);
			System.out.println(key);
			System.out.println(value);
		}
		return paramMap;
	}

	public Map<String, String> getLoginSignature() {
		Map<String, String> map = new HashMap<String, String>();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		Timestamp currTime = new Timestamp(System.currentTimeMillis());
		String timeStr = df.format(currTime);
		Random generator = new SecureRandom();
		String radom = generator.nextInt(100000) + "";
		map.put("signature", signature);
		map.put("timestamp", timeStr);
		map.put("nonce", radom);
		return this.getCommoonMap();
	}
	
	public Map<String, String> getSignature() {
		Map<String, String> map = new HashMap<String, String>();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		Timestamp currTime = new Timestamp(System.currentTimeMillis());
		String timeStr = df.format(currTime);
		Random generator = new SecureRandom();
		String radom = generator.nextInt(100000) + "";
		map.put("signature", signature);
		map.put("timestamp", timeStr);
		map.put("nonce", radom);
		map.put("channel_id", SymeRelConfig.CHANNEL_ID +"");
		map.put("device_type", SymeRelConfig.DEVICE_TYPE+"");
		map.put("version_id", SymeRelConfig.VERSION_ID+"");
		map.put("api_ver", SymeRelConfig.API_VER+"");
		
		Map<String, String> commoonMap = this.getCommoonMap();
		// A null LOGIN_USER yields an empty token rather than an exception, so this method also
		// works before login.
		commoonMap.put("login_token", Constants.LOGIN_USER != null?Constants.LOGIN_USER.getLogin_token():"");
		return commoonMap;
	}

	public Map<String, String> getCommonSignature() {
		Map<String, String> map = new HashMap<String, String>();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		Timestamp currTime = new Timestamp(System.currentTimeMillis());
		String timeStr = df.format(currTime);
		Random generator = new SecureRandom();
		String radom = generator.nextInt(100000) + "";
		// Refreshes the shared fields from the same instant used for timeStr. The hashed timestamp
		// is in milliseconds, while timeStr is a 14-digit yyyyMMddHHmmss string.
		timestamp = currTime.getTime();
		nonce = generator.nextInt(10000) + 10000;
		signature = SHA1Util.SHA1("SIGNATURE_SECRET_PLACEHOLDER" + timestamp + nonce);
		map.put("signature", signature);
		map.put("timestamp", timeStr);
		map.put("nonce", nonce + "");
		map.put("channel_id", channel_id + "");
		map.put("device_type", device_type + "");
		map.put("version_id", version_id + "");
		map.put("api_ver", api_ver + "");
		// Dereferences LOGIN_USER without a null check, so this method requires a logged-in user
		// and otherwise throws NullPointerException before any map is returned.
		map.put("login_token", Constants.LOGIN_USER.getLogin_token());
		map.put("user_id", Constants.LOGIN_USER.getId());
		map.put("uid", Constants.LOGIN_USER.getId());
		
		Map<String, String> commoonMap = this.getCommoonMap();
		commoonMap.put("login_token", Constants.LOGIN_USER != null?Constants.LOGIN_USER.getLogin_token():"");

		return commoonMap;
	}

}
