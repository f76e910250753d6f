/*
 * Runnable that creates the shared BiAgent.usinglogManager if it is null and reports onPause for
 * the activity name CommonUtil derives from the context.
 */
package com.wbtech.bi;

import android.content.Context;

final class PauseTask implements Runnable {
	private final Context context;
	PauseTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onPause()");
		if (BiAgent.usinglogManager == null) {
			BiAgent.usinglogManager = new UsinglogManager(context, BiAgent.appKey);
		}
		BiAgent.usinglogManager.onPause(CommonUtil.getActivityName(context));
	}
}
