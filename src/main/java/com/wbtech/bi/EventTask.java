/*
 * Runnable that forwards an event id and its count to BiAgent.onEvent, passing an empty string as
 * the label.
 */
package com.wbtech.bi;

import android.content.Context;

final class EventTask implements Runnable {
	private final Context context;
	private final String eventId;
	private final int acc;
	EventTask(Context c, String eventId, int acc) {
		this.context = c;
		this.eventId = eventId;
		this.acc = acc;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onEvent(event_id,acc)");
		BiAgent.onEvent(context, eventId, "",acc);
	}
}
