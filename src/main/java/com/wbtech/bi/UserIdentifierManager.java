/*
 * Sends one identifier, either the stored user id or a push cid, with the app key and IMEI; the
 * two public methods differ only in endpoint and key. These sends are not cached, so with no
 * network, the BATCH policy or a failed request the value is dropped and only a negative flag is
 * logged.
 */
package com.wbtech.bi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 上报用户标识或推送的 cid
 */
final class UserIdentifierManager {
	private final Context context;
	private final String cid;

	UserIdentifierManager(Context c) {
		// Without a cid, postCid puts null, which JSONObject.put treats as removing the key, so
		// that record has no cid field.
		this(c, null);
	}

	UserIdentifierManager(Context c, String cid) {
		this.context = c;
		this.cid = cid;
	}

	public void postUserIdentifier() {
		post("/rain/postUserid", "userid", AppIdentity.getUserId());
	}

	public void postCid() {
		post("/rain/postCid", "cid", cid);
	}

	private void post(String path, String key, String value) {
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", AppIdentity.getAppKey());
			o.put("deviceid", DeviceInfo.getImei());
			o.put(key, value);
			ServerResponse resp = CommonUtil.post(context, path, o);
			if (resp != null && resp.getCode() < 0)
				Logger.logError("UserIdentifierManager", "Error Code=" + resp.getCode() + ",Message=" + resp.getMessage());
		} catch (Exception e) {
			Logger.logException("UserIdentifierManager", e);
		}
	}
}
