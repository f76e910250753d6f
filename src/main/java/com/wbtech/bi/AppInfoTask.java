/*
 * Runnable that posts the installed-app report while BiAgent.isPostAppInfo is set, then clears the
 * flag, so later runs do nothing until it is set again.
 */
package com.wbtech.bi;

import android.content.Context;

final class AppInfoTask implements Runnable {
	private final Context context;
	AppInfoTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		if (BiAgent.isPostAppInfo) {
			Logger.logInfo("BIAgent", "Start postAppInfo thread");
			AppInfoManager manager = new AppInfoManager(context);
			manager.postAppInfo();
			BiAgent.isPostAppInfo = false;
		}
	}
}
