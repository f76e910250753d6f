/*
 * Runnable that posts client data once per BiAgent.isFirst cycle: when the flag is set it sends
 * through ClientdataManager, refreshes the stored session time, then clears the flag.
 */
package com.wbtech.bi;

import android.content.Context;

import java.text.ParseException;

final class PostClientDataTask implements Runnable {
	private final Context context;
	private final String appKey;
	private final String userId;
	PostClientDataTask(Context c,String key,String user) {
		this.context = c;
		this.appKey = key;
		this.userId   = user;
	}
	@Override
	public final void run() {
		if (BiAgent.isFirst) {
			Logger.logInfo("BIAgent", "Start postClientdata thread");
			ClientdataManager manager = new ClientdataManager(context, appKey,userId);
			manager.postClientData();
			// A parse failure in the session update is only logged, so the flag is still cleared.
			try {
				CommonUtil.updateSessionTime(context);
			} catch (ParseException e) {
				Logger.logException("BIAgent", e);
			}
			BiAgent.isFirst = false;
		}
	}
}
