/*
 * Sends the user's tags, with the app key and IMEI, to the tag endpoint. This report is not
 * cached: with no network, the BATCH policy or a failed request, the tags are dropped, and only a
 * negative flag is logged.
 */
package com.wbtech.bi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 用户标签上报
 */
final class TagManager {
	private final Context context;
	private final String tags;

	TagManager(Context c, String tags) {
		this.context = c;
		this.tags = tags;
	}

	public void postTags() {
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", AppIdentity.getAppKey());
			o.put("deviceid", DeviceInfo.getImei());
			o.put("tags", tags);
			ServerResponse resp = CommonUtil.post(context, "/rain/postTag", o);
			if (resp != null && resp.getCode() < 0)
				Logger.logError("TagManager", "Error Code=" + resp.getCode() + ",Message=" + resp.getMessage());
		} catch (Exception e) {
			Logger.logException("TagManager", e);
		}
	}
}
