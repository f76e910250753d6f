/*
 * Extends IntCallbackBase directly, not DataView, so it has no isLoading or isCancelled and,
 * beyond the three callbacks, only shows a bitmap and an array of RankItem.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.points.RankItem;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface RankView extends IntCallbackBase {
	void showBitmap(Bitmap bitmap);

	void showRanks(RankItem[] ranks);

	/**
	 * Ignores every call, including one with a null or empty ranks array.
	 */
	RankView EMPTY = new RankView() {

		@Override
		public void onStart(int startId) {

		}

		@Override
		public void onSuccess2(int startId) {

		}

		@Override
		public void onFailure(int startId) {

		}

		@Override
		public void showBitmap(Bitmap bitmap) {

		}

		@Override
		public void showRanks(RankItem[] ranks) {

		}
	};
}
