/*
 * Public entry point of the BI statistics library. Each tracking call wraps its work in a task and
 * hands it to one background thread, so tasks run one at a time in the order they were posted.
 * While uploading is switched off through setBiDataIsOpen, post drops tasks, so calls made then
 * are lost rather than queued. init should come first: it stores the application context and key
 * and fills AppIdentity and DeviceInfo, which later records read. It then queues the device report
 * and an upload of cached records. The setters only change shared Config values that the send and
 * cache code reads.
 */
package com.wbtech.bi;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * BI统计Agent: 各接口把任务交给统计线程依次执行, 记录按发送策略实时发送或写入缓存
 */
public class BiAgent {
	static boolean isPostAppInfo = true;
	static boolean isFirst = true;
	static UsinglogManager usinglogManager;
	static String appKey;
	static Context globalContext;

	/**
	 * A single thread keeps the records in order and keeps network and file work off the caller's
	 * thread.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	/**
	 * 统计线程执行任务; 未开启BI统计时不执行
	 */
	static void post(Runnable task) {
		// The flag is checked when a task is posted, not when it runs, so a task already queued
		// still runs after uploading is turned off.
		if (Config.uploadEnabled) {
			worker.execute(task);
		}
	}

	public static void setBiDataIsOpen(boolean open) {
		Config.uploadEnabled = open;
	}

	public static void setDebugEnabled(boolean enabled) {
		Config.debugEnabled = enabled;
	}

	public static void setDebugLevel(LogLevel level) {
		Config.logLevel = level;
	}

	public static void setDefaultReportPolicy(Context context, SendPolicy policy) {
		// The context argument is not used. The policy holds until it is set again here or by the
		// online configuration.
		Config.sendPolicy = policy;
	}

	/**
	 * 初始化: 上报终端数据, 上传以前缓存的记录
	 */
	public static void init(Context context, String key, String userId) {
		globalContext = context.getApplicationContext();
		appKey = key;
		// These are filled before the tasks below are queued, because the records those tasks
		// build read the key, version and device fields.
		AppIdentity.init(globalContext, key, userId);
		DeviceInfo.init(globalContext);
		post(new PostClientDataTask(globalContext, key, userId));
		// The executor keeps order, so this runs after the device report task.
		post(new CacheUploader(globalContext));
	}

	public static void onResume(Context context) {
		post(new ResumeTask(context));
	}

	public static void onPause(Context context) {
		post(new PauseTask(context));
	}

	public static void startTracPage(Context context, String pageName) {
		post(new StartPageTask(context, pageName));
	}

	public static void endTracPage(Context context, String pageName) {
		post(new EndPageTask(context, pageName));
	}

	public static void postWebPage(String url) {
		post(new WebPageTask(url));
	}

	public static void onEvent(Context context, String eventId) {
		post(new SimpleEventTask(context, eventId));
	}

	public static void onEvent(Context context, String eventId, int acc) {
		post(new EventTask(context, eventId, acc));
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		post(new LabelEventTask(context, eventId, label, acc));
	}

	/**
	 * 捕获未处理异常并上报
	 */
	public static void onError(Context context) {
		post(new ErrorHandlerTask(context));
	}

	public static void onError(Context context, String errorInfo) {
		post(new ErrorReportTask(context, errorInfo));
	}

	public static void postTags(Context context, String tags) {
		post(new TagsTask(context, tags));
	}

	public static void postUserIdentifier(Context context) {
		post(new UserIdentifierTask(context));
	}

	public static void postCID(Context context, String cid) {
		post(new CidTask(context, cid));
	}

	public static void postAppInfo(Context context) {
		post(new AppInfoTask(context));
	}

	public static void updateOnlineConfig(Context context) {
		post(new OnlineConfigTask(context));
	}

	public static void update(Context context) {
		post(new UpdateTask(context));
	}

	/**
	 * 上传缓存文件中的记录
	 */
	public static void uploadLog(Context context) {
		post(new CacheUploader(context));
	}
}
