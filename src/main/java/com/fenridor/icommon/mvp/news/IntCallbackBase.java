/*
 * Declares the start, success and failure callbacks, each keyed by an int start id, that DataView
 * and the other view interfaces extend.
 */
package com.fenridor.icommon.mvp.news;

public interface IntCallbackBase {
	void onStart(int startId);

	void onSuccess2(int startId);

	void onFailure(int startId);
}
