package com.wbtech.bi;

final class Config {
	public static boolean debugEnabled = false;
	public static boolean uploadEnabled = false;
	public static boolean cacheEnabled = true;
	public static long sessionInterval = 60 * 1000L;
	public static String serverUrl = "http://data.example:10088/rain/index.php?";
	public static LogLevel logLevel = LogLevel.Debug;
	public static boolean realtimeEnabled = false;
	public static SendPolicy sendPolicy = SendPolicy.REALTIME;
}
