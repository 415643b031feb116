/*
 * Stores login state, token, user id and login name in the multi-process userInfo preferences, and
 * arbitrary strings in the private symerel_cache file. setUserToken marks the user as logged in
 * when it saves the token, while logout clears only that flag, so the token, id and name survive a
 * logout. Each userInfo method opens the file again, while the cache file is opened once through
 * getSP and kept in the static sp field.
 */
package com.symerel.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MSharePreference {
	private static final String IS_LOGIN = "is_login";
	private static final String USER_INFO = "userInfo";
	private static final String USER_ID = "user_id";
	private static final String TOKEN = "token";
	private static final String REN_LOGIN="ren_login";

	private static final String NAME = "symerel_cache";
	/**
	 * Handle to symerel_cache, filled by the first getSP call with whatever Context that call
	 * receives.
	 */
	private static SharedPreferences sp;

	/**
	 * 取出 userToken
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		// Gives an empty string when no token has been saved.
		return sp.getString(TOKEN, "");
	}

	/**
	 * 是否登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		return sp.getBoolean(IS_LOGIN, false);
	}

	/**
	 * 设置用户token
	 * 
	 * @param context
	 * @param token
	 */
	public static void setUserToken(Context context, String token) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		// Saving a token is the only step here that sets is_login to true, which isLogin then
		// reads.
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(TOKEN, token);
		// commit writes synchronously; its success result is discarded here.
		editor.commit();
	}

	/**
	 * 设置用户id
	 * 
	 * @param context
	 * @param user_id
	 */
	public static void setUserID(Context context, String user_id) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_ID, user_id);
		editor.commit();
		
	}

	/**
	 * 获取用户id
	 * 
	 * @return
	 */
	public static String getUserID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		return sp.getString(USER_ID, "");
	}

	/**
	 * 将用户标记为未登录状态
	 * @param context
	 * @return
	 */
	public static boolean logout(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		// Returns commit's result, so false means the flag was not written.
		return sp.edit().putBoolean(IS_LOGIN, false).commit();
	}
	/**
	 * 保存登录用户名
	 * @param context
	 * @param userName
	 * @return
	 */
	public static boolean saveRenLogin(Context context,String userName){
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		return sp.edit().putString(REN_LOGIN, userName).commit();
	}
	/**
	 * 获取登录用户名
	 * @param context
	 * @return
	 */
	public static String getRenLogin(Context context){
		SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
		return sp.getString(REN_LOGIN, "");
	}
	
	
	/**
	 * 获取缓存的字符串，默认为空串
	 * @param activity
	 * @param man
	 * @return
	 */
	public static String getString(Context activity,String man){
		// A missing key gives an empty string.
		return getSP(activity)
		.getString(man, "");
	}
	
	/**
	 * 获取缓存的字符串
	 * @param activity
	 * @param man
	 * @param defValue
	 * @return
	 */
	public static String getString(Context activity,String man,String defValue){
		SharedPreferences sp = getSP(activity);
		return sp.getString(man, defValue);
	}
	
	/**
	 * 
	 * @param activity
	 * @param man
	 * @param value
	 */
	public static void setString(Context activity,String man,String value){
		SharedPreferences sp = getSP(activity);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(man, value);
		edit.commit();
	}
	
	private static SharedPreferences getSP(Context context){
		// Only the first caller's context opens the file; later contexts are ignored once sp is
		// set.
		if(sp==null){
			sp=context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}
	
}
