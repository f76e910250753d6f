/*
 * Adds no methods to IntCallbackBase and supplies EMPTY, whose three callbacks ignore the start
 * id.
 */
package com.fenridor.icommon.mvp.news.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface ExtIntCallback extends IntCallbackBase {
	/**
	 * One shared no-op instance.
	 */
	ExtIntCallback EMPTY = new ExtIntCallback() {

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
