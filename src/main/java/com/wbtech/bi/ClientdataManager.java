/*
 * Builds one device report, made of the DeviceInfo fields plus the app key, user id, version,
 * session id and time. It sends the report to the client-data endpoint and caches it under
 * clientData when it is not sent. Any error is logged and the record is dropped.
 */
package com.wbtech.bi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 终端数据上报
 */
final class ClientdataManager {
	private final Context context;
	private final String appKey;
	private final String userId;

	ClientdataManager(Context c, String key, String user) {
		this.context = c;
		this.appKey = key;
		this.userId = user;
	}

	public void postClientData() {
		try {
			JSONObject o = DeviceInfo.toJson();
			o.put("appkey", appKey);
			o.put("userid", userId);
			o.put("version", AppIdentity.getVersion());
			o.put("session_id", CommonUtil.getSessionId(context));
			o.put("time", DeviceInfo.getCurrentTime());
			CommonUtil.postOrCache(context, "/rain/postClientData", "clientData", o);
		} catch (Exception e) {
			Logger.logException("ClientdataManager", e);
		}
	}
}
