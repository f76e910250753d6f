/*
 * Shared helpers of the BI library: network checks, session bookkeeping in SharedPrefUtil, and the
 * send-or-cache path that reports go through. A record is posted at once only under the REALTIME
 * policy with a connected network. Otherwise, or when the server's flag is not positive, it is
 * appended to a per-type JSON cache file for a later upload. Session state is two stored strings:
 * the time of the last resume or pause, and the current session id.
 */
package com.wbtech.bi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommonUtil {
	private static final String TAG = "CommonUtil";
	private static final String SESSION_TIME = "session_save_time";
	private static final String SESSION_ID = "session_id";

	public static SendPolicy getReportPolicy() {
		return Config.sendPolicy;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	static String getNetworkType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network this gives "none"; an active network that is not connected still
		// gives its type name.
		return info == null ? "none" : info.getTypeName();
	}

	/**
	 * onResume/onPause 传入的是 Activity
	 */
	public static String getActivityName(Context ctx) {
		return ctx.getClass().getName();
	}

	private static SimpleDateFormat timeFormat() {
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	/**
	 * 距上次记录超过 Config.sessionInterval 即为新会话
	 */
	static boolean isNewSession(Context ctx) throws ParseException {
		String last = new SharedPrefUtil(ctx).getValue(SESSION_TIME, "");
		if (last.length() == 0) return true;
		// For example, with a time stored 40 seconds ago and an interval of 30000 ms, 40000 is
		// greater, so a new session starts. A stored value that does not parse throws
		// ParseException to the caller.
		return System.currentTimeMillis() - timeFormat().parse(last).getTime() > Config.sessionInterval;
	}

	public static void updateSessionTime(Context ctx) throws ParseException {
		new SharedPrefUtil(ctx).setValue(SESSION_TIME, timeFormat().format(new Date()));
	}

	static String newSessionId(Context ctx) {
		// A random UUID without dashes is 32 hex characters; it is saved so that later records
		// share it.
		String sid = UUID.randomUUID().toString().replace("-", "");
		new SharedPrefUtil(ctx).setValue(SESSION_ID, sid);
		return sid;
	}

	static String getSessionId(Context ctx) {
		SharedPrefUtil pref = new SharedPrefUtil(ctx);
		String sid = pref.getValue(SESSION_ID, "");
		// On first use an id is created and saved, so the result is never empty.
		return sid.length() > 0 ? sid : newSessionId(ctx);
	}

	/**
	 * 实时策略且网络可用时发送, 返回null表示未发送或失败
	 */
	static ServerResponse post(Context ctx, String path, JSONObject record) {
		// Under BATCH, or with no connection, nothing is sent and the method returns null, the
		// same as for a failed request.
		if (getReportPolicy() != SendPolicy.REALTIME || !isNetworkAvailable(ctx)) return null;
		return NetworkUtil.parseResponse(NetworkUtil.post(Config.serverUrl() + path, record.toString()));
	}

	/**
	 * 发送记录, 未发送或失败时写入缓存文件, 由 CacheUploader 以后上传
	 */
	static void postOrCache(Context ctx, String path, String cacheType, JSONObject record) {
		ServerResponse resp = post(ctx, path, record);
		// Only a positive flag counts as accepted. A zero or negative flag and a null response all
		// end in the cache, and only a real response is logged.
		if (resp != null && resp.getCode() > 0) return;
		if (resp != null) {
			Logger.logError(TAG, "Error Code=" + resp.getCode() + ",Message=" + resp.getMessage());
		}
		saveInfoToFile(cacheType, record, ctx);
	}

	/**
	 * 缓存文件 cacheDir/类型.cache 内容为 {"data":[记录...]}
	 */
	static synchronized void saveInfoToFile(String cacheType, JSONObject record, Context ctx) {
		// With caching off, a record that was not sent is simply lost.
		if (!Config.cacheEnabled) return;
		File f = new File(ctx.getCacheDir(), cacheType + ".cache");
		try {
			JSONObject root = new JSONObject();
			if (f.exists()) {
				FileInputStream in = new FileInputStream(f);
				byte[] content = new byte[(int) f.length()];
				int n = 0;
				// read may return fewer bytes than asked for, so the loop runs until the file's
				// length is filled or the stream ends.
				for (int l; n < content.length && (l = in.read(content, n, content.length - n)) != -1; ) n += l;
				in.close();
				if (n > 0) {
					try {
						root = new JSONObject(new String(content, 0, n, "UTF-8"));
					} catch (JSONException e) {
						Logger.logException(TAG, e);
					}
				}
			}
			JSONArray data = root.optJSONArray("data");
			// A new file, or a root without a data array, gets a fresh one.
			if (data == null) {
				data = new JSONArray();
				root.put("data", data);
			}
			data.put(record);
			// The whole file is rewritten on each call, so each write grows with the number of
			// cached records.
			FileOutputStream out = new FileOutputStream(f);
			out.write(root.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}
	}
}
