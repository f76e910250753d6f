/*
 * Reads and writes strings in the private bi_agent preferences file.
 */
package com.wbtech.bi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * BI 统计的本地存储
 */
final class SharedPrefUtil {
	private final SharedPreferences prefs;
	SharedPrefUtil(Context ctx) {
		prefs = ctx.getSharedPreferences("bi_agent", Context.MODE_PRIVATE);
	}
	public String getValue(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
	public void setValue(String key, String value) {
		// commit writes synchronously, so the value is stored before the call returns.
		prefs.edit().putString(key, value).commit();
	}
}
