/*
 * Three notifications (start, success and failure), each carrying the int start id of the
 * operation it reports.
 */
package com.fenridor.icommon.mvp.news;

public interface IntCallback {
	void onStart(int startId);

	void onSuccess2(int startId);

	void onFailure(int startId);
}
