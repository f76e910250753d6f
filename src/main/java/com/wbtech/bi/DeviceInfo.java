/*
 * Reads device facts for the device report: OS version, model, screen size, language, network
 * type, IMEI and IMSI. It uses the context stored by init, so init must run before toJson or the
 * telephony getters.
 */
package com.wbtech.bi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
final class DeviceInfo {
	private static Context context;

	static void init(Context ctx) {
		context = ctx;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei() {
		try {
			String imei = telephony().getDeviceId();
			// A null value becomes empty, so the JSON field is always a string.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// 无权限或无电话模块
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getCurrentTime() {
		// Local time to the second, in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/**
	 * 终端数据: 系统, 型号, 分辨率, 语言, 网络
	 */
	static JSONObject toJson() throws JSONException {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		JSONObject o = new JSONObject();
		o.put("platform", "android");
		o.put("os_version", Build.VERSION.RELEASE);
		o.put("devicename", Build.MODEL);
		// Width by height in pixels for the current orientation, for example 720x1280.
		o.put("resolution", dm.widthPixels + "x" + dm.heightPixels);
		o.put("language", Locale.getDefault().getLanguage());
		o.put("deviceid", getImei());
		o.put("imsi", getImsi());
		o.put("network", CommonUtil.getNetworkType(context));
		return o;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
