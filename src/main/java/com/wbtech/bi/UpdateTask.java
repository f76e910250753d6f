/*
 * Runnable that logs the call and runs checkUpdate on a new UpdateManager for the given context.
 */
package com.wbtech.bi;

import android.content.Context;

final class UpdateTask implements Runnable {
	private final Context context;
	UpdateTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call update()");
		UpdateManager update = new UpdateManager(context);
		update.checkUpdate();
	}
}
