/*
 * Runnable that reports a visited web URL to the shared usinglogManager. Because the task carries
 * no context, it creates that manager from BiAgent.globalContext when it is absent.
 */
package com.wbtech.bi;

final class WebPageTask implements Runnable {
	private final String url;
	WebPageTask(String url) {
		this.url = url;
	}
	@Override
	public final void run() {
		Logger.logInfo("BIAgent", "Call postWebPage()");
		if (BiAgent.usinglogManager == null) {
			BiAgent.usinglogManager = new UsinglogManager(BiAgent.globalContext, BiAgent.appKey);
		}
		BiAgent.usinglogManager.onWebPage(url);
	}
}
