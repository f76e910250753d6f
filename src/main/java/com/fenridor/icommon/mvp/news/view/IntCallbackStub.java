/*
 * Provides EMPTY for IntCallbackBase, with all three callbacks ignoring the start id.
 */
package com.fenridor.icommon.mvp.news.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface IntCallbackStub extends IntCallbackBase {
	/**
	 * One shared instance that does nothing.
	 */
	IntCallbackStub EMPTY = new IntCallbackStub() {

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
