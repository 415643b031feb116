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
		// String.compareTo compares character by character: "2.0" is greater than "1.9", but
		// "1.10" sorts below "1.9". Returns false when either name is missing.
		String versionName = getVersionName(mContext);
		if (versionName != null && result.getVersion_number() != null) {
			return result.getVersion_number().compareTo(
					versionName) > 0;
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
