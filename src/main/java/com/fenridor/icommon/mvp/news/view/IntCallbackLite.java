/*
 * Extends IntCallbackBase with no new methods, and EMPTY does nothing in any callback.
 */
package com.fenridor.icommon.mvp.news.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface IntCallbackLite extends IntCallbackBase {
	/**
	 * Single shared no-op instance.
	 */
	IntCallbackLite EMPTY = new IntCallbackLite() {

		@Override
		public void onStart(int startId) {

		}

		@Override
		public void onSuccess2(int startId) {

		}

		@Override
		public void onFailure(int startId) {

		}
	};
}
