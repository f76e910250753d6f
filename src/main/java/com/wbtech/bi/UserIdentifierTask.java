/*
 * Runnable that logs the call and posts the user identifier through a new UserIdentifierManager
 * built from the context alone.
 */
package com.wbtech.bi;

import android.content.Context;

final class UserIdentifierTask implements Runnable {
	private final Context context;
	UserIdentifierTask(Context c) {
		this.context = c;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call postUserIdentifier");
		UserIdentifierManager userid = new UserIdentifierManager(context);
		userid.postUserIdentifier();
	}
}
