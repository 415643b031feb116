package com.symerel.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.symerel.android.common.entity.VersionBean;

/**
 * <Description> 版本信息帮助类
 *  
 */
public final class VersionTools{
	
	/**
	 * 比较升级
	 * 
	 * @param result
	 *            比较 是否大于当前版本
	 * @return true大于 false
	 */
	public static boolean comparVersion(Context mContext, VersionBean result) {
		// The names are compared part by part as numbers, so "1.10" is greater than "1.9"; a
		// name with a part that is no number is compared as text. Returns false when either
		// name is missing.
		String versionName = getVersionName(mContext);
		if (versionName != null && result.getVersion_number() != null) {
			String[] offered = result.getVersion_number().split("\\."), installed = versionName.split("\\.");
			try {
				for (int i = 0; i < offered.length || i < installed.length; i++) {
					int o = i < offered.length ? Integer.parseInt(offered[i]) : 0;
					int n = i < installed.length ? Integer.parseInt(installed[i]) : 0;
					if (o != n) {
						return o > n;
					}
				}
				return false;
			} catch (NumberFormatException e) {
				return result.getVersion_number().compareTo(
						versionName) > 0;
			}
		}
		return false;
	}
	
	
	// 获取apk的版本号 currentVersionCode
	public static int getVersionCode(Context mContext) {
		// Stays 0 when the context is null or the package lookup throws.
		int versionCode = 0;
		// 获取packagemanager的实例
		try {
			if (null != mContext) {
				PackageManager packageManager = mContext
						.getPackageManager();
				PackageInfo packInfo;
				packInfo = packageManager.getPackageInfo(
						mContext.getPackageName(), 0);
				versionCode = packInfo.versionCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * 获取版本
	 */
	public static String getVersionName(Context mContext) {
		// 获取packagemanager的实例
		try {
			// Returns null when the context is null or the lookup fails; comparVersion then
			// returns false.
			if (null != mContext) {
				PackageManager packageManager = mContext
						.getPackageManager();
				PackageInfo packInfo;
				packInfo = packageManager.getPackageInfo(
						mContext.getPackageName(), 0);
				return packInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
