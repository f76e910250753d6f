/*
 * Fetches the session interval and the send policy from the server and stores them in the shared
 * Config, where later session checks and sends read them. It does nothing without a network, and
 * failures are only logged.
 */
package com.wbtech.bi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 在线参数: 会话间隔和发送策略由服务器下发
 */
final class OnlineConfigManager {
	private final Context context;

	OnlineConfigManager(Context c) {
		this.context = c;
	}

	public void updateOnlineConfig() {
		if (!CommonUtil.isNetworkAvailable(context)) return;
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", AppIdentity.getAppKey());
			String body = NetworkUtil.post(Config.serverUrl() + "/rain/getOnlineConfiguration", o.toString());
			ServerResponse resp = NetworkUtil.parseResponse(body);
			// Only a positive flag is accepted; the same body is then parsed again for the
			// settings.
			if (resp == null || resp.getCode() <= 0) return;
			JSONObject config = new JSONObject(body);
			Config.sessionInterval = config.optLong("sessionmillis", Config.sessionInterval);
			// Missing keys keep the current values. A policy name other than REALTIME or BATCH
			// makes valueOf throw, which is logged, while the session interval set just before is
			// kept.
			Config.sendPolicy = SendPolicy.valueOf(config.optString("reportpolicy", Config.sendPolicy.name()));
		} catch (Exception e) {
			Logger.logException("OnlineConfigManager", e);
		}
	}
}
