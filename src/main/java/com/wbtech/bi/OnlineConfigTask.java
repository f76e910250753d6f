/*
 * Runnable that logs the call and asks a new OnlineConfigManager for this context to refresh the
 * online configuration.
 */
package com.wbtech.bi;

import android.content.Context;

final class OnlineConfigTask implements Runnable {
	private final Context context;
	OnlineConfigTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call updaeOnlineConfig");
		OnlineConfigManager onlineconfig = new OnlineConfigManager(context);
		onlineconfig.updateOnlineConfig();
	}
}
