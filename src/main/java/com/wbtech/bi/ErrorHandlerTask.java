/*
 * Runnable that initializes the CrashHandler singleton with the application context and installs
 * it as the process-wide default uncaught-exception handler.
 */
package com.wbtech.bi;

import android.content.Context;

final class ErrorHandlerTask implements Runnable {
	private final Context context;
	ErrorHandlerTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onError()");
    	CrashHandler handler = CrashHandler.getInstance();
		handler.init(context.getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
}
