/*
 * Uncaught-exception handler that ignores SQLiteException and rethrows anything else wrapped in
 * RuntimeException.
 */
package com.tencent.smtt.sdk;

import android.database.sqlite.SQLiteException;

public class YwftdhftFM implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!(ex instanceof SQLiteException))
			throw new RuntimeException(ex);
	}

}
