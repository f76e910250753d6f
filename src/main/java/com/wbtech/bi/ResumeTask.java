/*
 * Runnable that creates the shared BiAgent.usinglogManager if it is null and reports onResume for
 * the activity name CommonUtil derives from the context.
 */
package com.wbtech.bi;

import android.content.Context;

final class ResumeTask implements Runnable {
	private final Context context;
	ResumeTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onResume()");
		if (BiAgent.usinglogManager == null) {
			BiAgent.usinglogManager = new UsinglogManager(context, BiAgent.appKey);
		}
		BiAgent.usinglogManager.onResume(CommonUtil.getActivityName(context));
	}
}
