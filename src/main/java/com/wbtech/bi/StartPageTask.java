/*
 * Runnable that starts tracking a named page, the counterpart of EndPageTask: it creates the
 * shared BiAgent.usinglogManager when null and calls onResume with the given name.
 */
package com.wbtech.bi;

import android.content.Context;

final class StartPageTask implements Runnable {
	private final Context context;
	private final String pageName;
	StartPageTask(Context c,String pageName) {
		this.context = c;
		this.pageName = pageName;
	}
	
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call startTracPage()");
		if (BiAgent.usinglogManager == null) {
			BiAgent.usinglogManager = new UsinglogManager(context, BiAgent.appKey);
		}
		BiAgent.usinglogManager.onResume(pageName);
	}
}
