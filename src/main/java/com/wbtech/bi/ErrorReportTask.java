/*
 * Runnable that logs the call and hands a caller-supplied error text to a new ErrorManager, which
 * posts it.
 */
package com.wbtech.bi;

import android.content.Context;

final class ErrorReportTask implements Runnable {
	private final Context context;
	private final String errorinfo;
	ErrorReportTask(Context c, String errorinfo) {
		this.context = c;
		this.errorinfo = errorinfo;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onError(context,errorinfo)");
		ErrorManager manager = new ErrorManager(context);
		manager.postErrorInfo(errorinfo);
	}
}
