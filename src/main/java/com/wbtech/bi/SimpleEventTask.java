/*
 * Runnable that logs the call and records a single occurrence of an event by calling
 * BiAgent.onEvent with a count of 1.
 */
package com.wbtech.bi;

import android.content.Context;

final class SimpleEventTask implements Runnable {
	private final Context context;
	private final String eventId;
	SimpleEventTask(Context c, String eventId) {
		this.context = c;
		this.eventId = eventId;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onEvent(context,event_id)");
		BiAgent.onEvent(context, eventId, 1);
	}
}
