/*
 * Runnable that posts one labelled event: it builds an EventManager from the context, event id,
 * label and count, then calls postEventInfo. SimpleEventTask and EventTask route through
 * BiAgent.onEvent instead.
 */
package com.wbtech.bi;

import android.content.Context;

final class LabelEventTask implements Runnable {
	private final Context context;
	private final String eventId;
	private final String label;
	private final int acc;
	LabelEventTask(Context c, String eventId, String label, int acc) {
		this.context = c;
		this.eventId = eventId;
		this.label = label;
		this.acc = acc;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call onEvent(event_id,label,acc)");
		EventManager manager = new EventManager(context, eventId, label, acc);
		manager.postEventInfo();
	}
}
