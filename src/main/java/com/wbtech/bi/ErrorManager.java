/*
 * Sends one error record to the error-log endpoint: the given stack trace with the app key, time,
 * version and the context's class name as the activity. It caches the record under errorInfo when
 * it is not sent; any failure is only logged.
 */
package com.wbtech.bi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 错误日志上报
 */
final class ErrorManager {
	private final Context context;

	ErrorManager(Context c) {
		this.context = c;
	}

	public void postErrorInfo(String errorInfo) {
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", AppIdentity.getAppKey());
			o.put("stacktrace", errorInfo);
			o.put("time", DeviceInfo.getCurrentTime());
			o.put("activity", CommonUtil.getActivityName(context));
			o.put("version", AppIdentity.getVersion());
			CommonUtil.postOrCache(context, "/rain/postErrorLog", "errorInfo", o);
		} catch (Exception e) {
			Logger.logException("ErrorManager", e);
		}
	}
}
