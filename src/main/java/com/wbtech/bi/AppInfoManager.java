/*
 * Gathers the device's user-installed and updated system packages, turns each into an AppInfo
 * record, joins the records into one string and posts it inside a JSON object with identity and
 * device fields. postAppInfo drives the flow: buildAppList calls getInstalledApps, then each
 * AppInfo's toLogString. Sending happens only under the realtime report policy with a network
 * available; otherwise the built object is dropped.
 */
package com.wbtech.bi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AppInfoManager {
	private final String tag = "AppInfoManager";
	private final String path = "/rain/postCommonData";
	private Context context;

	public AppInfoManager(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Keeps a package if it is an updated system app or not a system app at all, so only untouched
	 * preinstalled system apps are filtered out. Returns an empty list when the package manager
	 * gives null or nothing.
	 */
	private static List getInstalledApps (Context c) {
		List appList = new ArrayList();
		List pkgs = c.getPackageManager().getInstalledPackages(0);
		if (pkgs != null && pkgs.size() > 0) {
			for (int i = 0; i < pkgs.size(); i ++) {
				PackageInfo pkg = (PackageInfo) pkgs.get(i);
				// 跳过未更新过的系统应用
				if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ||
						(pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					appList.add(pkg);
				}
			}
		}
		return appList;
	}
	
	private String buildAppList() {
		Context ctx = this.context;
		List<AppInfo> applist = new ArrayList<AppInfo>();
		List pkgs = getInstalledApps(ctx);
		
		if (pkgs.size() > 0) {
			for (Iterator it = pkgs.iterator(); it.hasNext(); ) {
				PackageInfo pkg = (PackageInfo) it.next();
				AppInfo app = new AppInfo(this);
				app.appName = pkg.applicationInfo
						.loadLabel(ctx.getPackageManager()).toString();
				app.versionName = pkg.versionName;
				app.firstInstallTime = pkg.firstInstallTime;
				app.lastUpdateTime = pkg.lastUpdateTime;
				applist.add(app);
			}
		}
		// s stays null when no package passed the filter, so installapp then carries no list.
		String s = null;
		for (Iterator<AppInfo> ite = applist.iterator(); ite.hasNext(); ) {
			AppInfo app = (AppInfo) ite.next();
			if (s == null) {
				s = app.toLogString();
			} else {
				// Records are separated by ';', e.g. two apps give "A,1.0,<stamp>;B,2.1,<stamp>".
				s += (";" + app.toLogString());
			}
		}
		return s;
	}

	public final void postAppInfo() {
		JSONObject o = null;
			try {
				o = new JSONObject();
				o.put("appkey", AppIdentity.getAppKey());
				o.put("userid", AppIdentity.getUserId());
				o.put("imsi", DeviceInfo.getImsi());
				o.put("imei", DeviceInfo.getImei());
				o.put("ua", android.os.Build.MODEL);
				o.put("version", AppIdentity.getVersion());
				o.put("appid", AppIdentity.getAppId());
				SharedPrefUtil cl = new SharedPrefUtil(this.context);
				String sid = cl.getValue("session_id", "");
				o.put("sessionid", sid);
				o.put("installapp", this.buildAppList());
				o.put("reporttime", DeviceInfo.getCurrentTime());
				o.put("logtype", "applist");
			} catch (Exception e) {
				Logger.logException(this.tag, e);
				return;
			}
			// The single & evaluates both sides, so the network check runs even when the policy is
			// not realtime.
			if (CommonUtil.getReportPolicy() == SendPolicy.REALTIME & CommonUtil.isNetworkAvailable(this.context)) {
				
				ServerResponse resp = NetworkUtil.parseResponse(NetworkUtil.post(Config.serverUrl() + this.path, o.toString()));
				// A null parse result ends silently; only negative codes are logged.
				if(resp == null)
					return;
				int code = resp.getCode();
				
				if (code < 0)
					Logger.logError(this.tag, "Error Code=" + resp.getCode() + ",Message=" + resp.getMessage());
			}
	}
}
