/*
 * Holds the app key, user id, package name and version name that the BI records read. BiAgent.init
 * sets them; before that, each getter returns an empty string.
 */
package com.wbtech.bi;

import android.content.Context;

/**
 * 应用标识: appkey, 用户标识, 版本, 包名
 */
final class AppIdentity {
	private static String appKey = "";
	private static String userId = "";
	private static String version = "";
	private static String appId = "";

	static void init(Context ctx, String key, String user) {
		appKey = key;
		userId = user == null ? "" : user;
		appId = ctx.getPackageName();
		try {
			// If the lookup throws, version keeps its previous value, which is empty on the first
			// init.
			version = ctx.getPackageManager().getPackageInfo(appId, 0).versionName;
		} catch (Exception e) {
			Logger.logException("AppIdentity", e);
		}
	}
	public static String getAppKey() {
		return appKey;
	}
	public static String getUserId() {
		return userId;
	}
	public static String getVersion() {
		return version;
	}
	public static String getAppId() {
		return appId;
	}
}
