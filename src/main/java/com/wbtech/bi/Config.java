/*
 * Static switches shared by the package: debugEnabled and logLevel gate Logger output, sendPolicy
 * decides realtime sending, and serverUrl appends the BI script path to UrlProvider's base URL.
 */
package com.wbtech.bi;

import com.fenridor.icommon.url.UrlProvider;

final class Config {
	public static boolean debugEnabled = false;
	public static boolean uploadEnabled = false;
	public static boolean cacheEnabled = true;
	public static long sessionInterval = 60 * 1000L;
	public static LogLevel logLevel = LogLevel.Debug;
	public static boolean realtimeEnabled = false;
	public static SendPolicy sendPolicy = SendPolicy.REALTIME;

	/**
	 * BI服务器地址, 取自应用的服务器设置
	 */
	public static String serverUrl() {
		return UrlProvider.getInstance().getBaseUrl() + "rain/index.php?";
	}
}
