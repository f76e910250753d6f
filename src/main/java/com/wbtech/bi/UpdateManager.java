/*
 * Asks the server whether a newer build exists for the installed version code. If the reply's flag
 * is positive, it shows a dialog with the version, the description and a download button that
 * opens the file URL in another app. The dialog is posted to the main looper because dialogs must
 * be built on the UI thread. With forceupdate set, the dialog cannot be cancelled and its second
 * button carries ExitOnClickListener; otherwise that button carries DismissOnClickListener.
 */
package com.wbtech.bi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * 检查新版本, 有新版本时提示下载; 强制更新时只能下载或退出
 */
final class UpdateManager {
	private static final String TAG = "UpdateManager";
	private final Context context;

	UpdateManager(Context c) {
		this.context = c;
	}

	static void logService() {
		Logger.logInfo(TAG, "update postponed by user");
	}

	public void checkUpdate() {
		if (!CommonUtil.isNetworkAvailable(context)) return;
		try {
			JSONObject o = new JSONObject();
			o.put("appkey", AppIdentity.getAppKey());
			// This is the integer versionCode, not the version name that AppIdentity keeps.
			o.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
			String body = NetworkUtil.post(Config.serverUrl() + "/rain/getApplicationUpdate", o.toString());
			ServerResponse resp = NetworkUtil.parseResponse(body);
			if (resp == null || resp.getCode() <= 0) return;
			final JSONObject update = new JSONObject(body);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showDialog(update);
				}
			});
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}
	}

	private void showDialog(JSONObject update) {
		// optString gives an empty string when fileurl is missing, so the download intent then
		// carries an empty URI.
		final String fileUrl = update.optString("fileurl");
		boolean force = update.optBoolean("forceupdate");
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + update.optString("version"))
				.setMessage(update.optString("description"))
				.setCancelable(!force)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
						// NEW_TASK is required when the context is not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
		if (force) {
			builder.setNegativeButton("退出", new ExitOnClickListener(this));
		} else {
			builder.setNegativeButton("以后再说", new DismissOnClickListener(this));
		}
		builder.show();
	}
}
