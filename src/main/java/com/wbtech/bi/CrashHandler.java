/*
 * Uncaught-exception handler that sends the stack trace as an error record and then passes the
 * exception on to the handler that was the default when init ran. init only records the context
 * and that previous handler; it does not install this handler as the default.
 */
package com.wbtech.bi;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未处理异常: 上报堆栈后交给原来的处理器
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler previous;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context ctx) {
		context = ctx;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself stops a second init, after installation, from making the handler call
		// itself without end.
		if (current != this) previous = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		// This runs on the crashing thread, not on the BI worker, so the record is sent or cached
		// before the previous handler is called.
		new ErrorManager(context).postErrorInfo(trace.toString());
		if (previous != null) previous.uncaughtException(thread, ex);
	}
}
