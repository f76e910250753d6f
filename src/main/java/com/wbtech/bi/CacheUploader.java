/*
 * Uploads four cached report files from the app's cache directory, one per data type, each to its
 * own endpoint. For each type it reads <type>.cache, parses the whole content as one JSON object
 * and posts it when the network is up. The file is deleted only after the server answers with a
 * positive code, so failed or offline sends leave the cache for a later run. run uses the static
 * context set by the constructor.
 */
package com.wbtech.bi;

import android.content.Context;
import android.text.TextUtils;

import com.fenridor.icommon.util.FileUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传缓存文件
 */
public final class CacheUploader extends Thread {
	/**
	 * Static, so every run uses the context of the most recently constructed uploader.
	 */
	public static Context context;
	public CacheUploader (Context ctx) {
		context = ctx;
	}
	/**
	 * 上传历史
	 */
	public static void uploadCache (Context ctx) {
		String dateType = "clientData";
		uploadCacheFile(dateType,ctx);
		dateType = "activityInfo";
		uploadCacheFile(dateType,ctx);
		dateType = "eventInfo";
		uploadCacheFile(dateType,ctx);
		dateType = "errorInfo";
		uploadCacheFile(dateType,ctx);
	}
	
	private static void uploadCacheFile (String dateType,Context ctx) {
		String filePath = ctx.getCacheDir() + "/" + dateType + ".cache";
		Logger.logInfo("UploadHisroryPartLog", "Get cache file " + filePath);
		try {
			File f = new File(filePath);
			if (!f.exists()) {
				Logger.logDebug("UploadHisroryPartLog", "No history log file found!");
				return;
			}
			//先把日志文件读出来
			StringBuffer content = new StringBuffer();
			// Bytes are decoded with the platform default charset.
			content.append(new String(FileUtils.readBytes(f)));
			
			Logger.logInfo("UploadHisroryPartLog", content.toString());
			
			// An empty file is left in place and nothing is sent.
			if (!TextUtils.isEmpty(content.toString())) {
				JSONObject root = new JSONObject(content.toString());
				//先看看网络通不通
				if (CommonUtil.isNetworkAvailable(ctx)) {
					//发送POST包
					String url = null;
					// The type names passed from uploadCache must match these branches to pick an
					// endpoint.
					if (dateType.equalsIgnoreCase("clientData")) {
						url = Config.serverUrl() + "/rain/postClientDataList";
					} else if (dateType.equalsIgnoreCase("activityInfo")) {
						url = Config.serverUrl() + "/rain/postActivityLogList";
					} else if (dateType.equalsIgnoreCase("eventInfo")) {
						url = Config.serverUrl() + "/rain/postEventInfoList";
					} else if (dateType.equalsIgnoreCase("errorInfo")) {
						url = Config.serverUrl() + "/rain/postErrorLog";
					}
					ServerResponse resp = NetworkUtil.parseResponse(NetworkUtil.post(url, root.toString()));
					if(resp == null)
						return;
					// Zero or negative codes keep the file for another attempt.
					if (resp.getCode() > 0) {
						//发送成功,就把文件删除
						f.delete();
					}
				}			
			}
		} catch (Exception e) {
			Logger.logException("UploadHisroryPartLog", e);
		}
	}
	@Override
	public void run () {
		CacheUploader.uploadCache(context);
	}
}
