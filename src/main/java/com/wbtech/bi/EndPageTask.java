/*
 * Runnable that ends tracking of a named page: it creates the shared BiAgent.usinglogManager if
 * none exists, then calls onPause with the given page name.
 */
package com.wbtech.bi;

import android.content.Context;

final class EndPageTask implements Runnable {
	private final Context context;
	private final String pageName;
	EndPageTask(Context c,String pageName) {
		this.context = c;
		this.pageName = pageName;
	}
	
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call endTracPage()");
		if (BiAgent.usinglogManager == null) {
			BiAgent.usinglogManager = new UsinglogManager(context, BiAgent.appKey);
		}
		BiAgent.usinglogManager.onPause(pageName);
	}
}
