/*
 * Tracks page use for the BI records. onResume starts a timer; when the last recorded activity is
 * older than the session interval, it also starts a new session and queues a device report.
 * onPause sends the page with its start, end and duration. Both update the stored session time, so
 * a session lasts as long as the gaps between pages stay within the interval. Web pages are logged
 * as zero-length visits.
 */
package com.wbtech.bi;

import android.content.Context;

import java.text.ParseException;

import org.json.JSONObject;

/**
 * 页面使用记录: onResume 开始计时, onPause 上报页面及停留时长
 */
final class UsinglogManager {
	private static final String TAG = "UsinglogManager";
	final Context context;
	final String appKey;
	/**
	 * Set by onResume and read by onPause; a second onResume before onPause resets it.
	 */
	private long startMillis;

	UsinglogManager(Context c, String key) {
		this.context = c.getApplicationContext();
		this.appKey = key;
	}

	public void onResume(String page) {
		try {
			// 新会话时先上报终端数据
			if (CommonUtil.isNewSession(context)) {
				// The new id is stored before the report is queued, so both that report and later
				// records carry it.
				CommonUtil.newSessionId(context);
				BiAgent.post(new ClientDataPostTask(this));
			}
			CommonUtil.updateSessionTime(context);
		} catch (ParseException e) {
			Logger.logException(TAG, e);
		}
		startMillis = System.currentTimeMillis();
	}

	public void onPause(String page) {
		postActivity(page, startMillis, System.currentTimeMillis());
		try {
			CommonUtil.updateSessionTime(context);
		} catch (ParseException e) {
			Logger.logException(TAG, e);
		}
	}

	public void onWebPage(String url) {
		long now = System.currentTimeMillis();
		postActivity(url, now, now);
	}

	private void postActivity(String activity, long start, long end) {
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", appKey);
			o.put("session_id", CommonUtil.getSessionId(context));
			o.put("start_millis", start);
			o.put("end_millis", end);
			// For example, a start of 1000 and an end of 4500 give a duration of 3500 ms.
			o.put("duration", end - start);
			o.put("activities", activity);
			o.put("version", AppIdentity.getVersion());
			CommonUtil.postOrCache(context, "/rain/postActivityLog", "activityInfo", o);
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}
	}
}
