/*
 * Sends one event record to the event endpoint: its id, label, count, time, version and the
 * context's class name. It caches the record under errorInfo's sibling type eventInfo when it is
 * not sent. A null label leaves the label key out, since JSONObject.put with null removes the key.
 */
package com.wbtech.bi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 事件上报
 */
final class EventManager {
	private final Context context;
	private final String eventId;
	private final String label;
	private final int acc;

	EventManager(Context c, String eventId, String label, int acc) {
		this.context = c;
		this.eventId = eventId;
		this.label = label;
		this.acc = acc;
	}

	public void postEventInfo() {
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", AppIdentity.getAppKey());
			o.put("event_identifier", eventId);
			o.put("label", label);
			o.put("acc", acc);
			o.put("time", DeviceInfo.getCurrentTime());
			o.put("activity", CommonUtil.getActivityName(context));
			o.put("version", AppIdentity.getVersion());
			CommonUtil.postOrCache(context, "/rain/postEvent", "eventInfo", o);
		} catch (Exception e) {
			Logger.logException("EventManager", e);
		}
	}
}
