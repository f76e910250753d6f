/*
 * Sends BI payloads to the server over HTTP and reads the reply. post wraps the JSON text as a
 * single form field and returns the body only for status 200, and parseResponse turns that body
 * into a ServerResponse. Each failure along the way gives null instead of an exception, so callers
 * treat null as not sent.
 */
package com.wbtech.bi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

final class NetworkUtil {
	private static final String TAG = "NetworkUtil";
	/**
	 * Ten seconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 10 * 1000;

	/**
	 * 以表单 content=JSON 发送POST, 返回响应内容, 失败返回null
	 */
	public static String post(String url, String data) {
		Logger.logInfo(TAG, "post " + url + " " + data);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// The JSON is URL-encoded, so characters such as & or = inside it cannot split the
			// form field.
			out.write(("content=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Any status other than 200, redirects included, counts as a failure.
			if (status != HttpURLConnection.HTTP_OK) {
				Logger.logError(TAG, "HTTP status " + status);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int l; (l = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, l);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Logger.logException(TAG, e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * 解析 {"flag":..,"msg":..}, 无法解析返回null
	 */
	public static ServerResponse parseResponse(String body) {
		if (body == null) return null;
		try {
			JSONObject o = new JSONObject(body);
			// flag is required, so a body without it returns null; msg is optional and falls back
			// to an empty string.
			return new ServerResponse(o.getInt("flag"), o.optString("msg"));
		} catch (Exception e) {
			Logger.logException(TAG, e);
			return null;
		}
	}
}
