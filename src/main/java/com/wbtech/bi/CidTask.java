/*
 * Runnable that logs the call, builds a UserIdentifierManager from the given context and channel,
 * and calls its postCid.
 */
package com.wbtech.bi;

import android.content.Context;

final class CidTask implements Runnable {
	private final Context context;
	private final String channel;
	CidTask(Context c,String channel) {
		this.context = c;
		this.channel = channel;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call postCID");
		UserIdentifierManager cid = new UserIdentifierManager(context, channel);
		cid.postCid();
	}
}
