/*
 * Runnable that logs the call and posts the given tag string through a new TagManager built with
 * the context.
 */
package com.wbtech.bi;

import android.content.Context;

final class TagsTask implements Runnable {
	private final Context context;
	private final String tags;
	TagsTask(Context c, String tags) {
		this.context = c;
		this.tags = tags;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call postTags()");
		TagManager tag = new TagManager(context, tags);
		tag.postTags();
	}
}
