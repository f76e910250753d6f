/*
 * Static logging helpers that print nothing unless Config.debugEnabled is set; when enabled,
 * exceptions and errors always print, while debug and info output is further filtered by
 * Config.logLevel.
 */
package com.wbtech.bi;

import android.util.Log;

final class Logger {
	public static void logException(String tag, Exception e) {
		if (!Config.debugEnabled)
			return;
		Log.e(tag, e.toString());
		e.printStackTrace();
	}
	public static void logDebug(String tag, String log) {
		if (!Config.debugEnabled)
			return;
		// Debug prints only when the level is none of Info, Warn or Error, e.g. Debug.
		if ((Config.logLevel != LogLevel.Info) && (Config.logLevel != LogLevel.Warn)
				&& (Config.logLevel != LogLevel.Error)) {
			Log.d(tag, log);
		}
	}

	public static void logInfo(String tag, String log) {
		if (!Config.debugEnabled)
			return;
		// Info prints for any level except Warn and Error.
		if ((Config.logLevel != LogLevel.Warn) && (Config.logLevel != LogLevel.Error)) {
			Log.i(tag, log);
		}
	}

	public static void logError(String tag, String log) {
		if (!Config.debugEnabled)
			return;
		Log.e(tag, log);
	}
}
