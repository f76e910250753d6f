/*
 * Holds one installed package's label, version name and install/update times, and renders them
 * either as a comma-separated record for upload or as a bracketed readable form. Both renderings
 * format only lastUpdateTime, using the device's default locale.
 */
package com.wbtech.bi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 已安装应用的基本信息
 */
public final class AppInfo {
	public String appName;
	public String versionName;
	public long firstInstallTime;
	public long lastUpdateTime;
	
	final AppInfoManager manager;
	public AppInfo(AppInfoManager manager) {
		this.manager = manager;
	}
	/**
	 * Joins fields as name,version,time, with time as a 14-digit yyyyMMddHHmmss stamp; commas
	 * inside a label are not escaped.
	 */
	public final String toLogString () {
		String s = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		s = sdf.format(new Date(this.lastUpdateTime));
		s = this.appName + "," + this.versionName + "," + s;
		return s;
	}
	public final String toString() {
		String s = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		s = sdf.format(new Date(this.lastUpdateTime));
		s = "[appName : " + this.appName + ", versionName : " + this.versionName + ", lastUpdateTime : " + s + "]";
		return s;
	}
}
