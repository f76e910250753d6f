/*
 * Adds nothing to IntCallbackBase except EMPTY, whose callbacks ignore the start id.
 */
package com.fenridor.icommon.mvp.news.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface IntCallbackEmpty extends IntCallbackBase {
	/**
	 * Shared instance, implicitly public static final.
	 */
	IntCallbackEmpty EMPTY = new IntCallbackEmpty() {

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
