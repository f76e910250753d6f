/*
 * Extends DataView with two hooks, one for a BaseInfo wrapping NewsInfo and one for a
 * WSErrorResponse, so one view receives both the news payload and a service error alongside the
 * shared display hooks. EMPTY implements all of them as no-ops, and isLoading and isCancelled
 * return false.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

import java.util.ArrayList;

public interface NewsView extends DataView {
	/**
	 * Receives the news wrapped in BaseInfo rather than as a bare NewsInfo.
	 */
	void showNews(BaseInfo<NewsInfo> data);

	/**
	 * Separate from onFailure, which carries only a start id, because this one carries the
	 * WSErrorResponse itself.
	 */
	void showResponseError(WSErrorResponse data);

	/**
	 * Shared instance, so calling any method on it changes nothing and it can be held in place of
	 * null.
	 */
	NewsView EMPTY = new NewsView() {

		@Override
		public void onStart(int startId) {

		}

		@Override
		public void onSuccess2(int startId) {

		}

		@Override
		public boolean isCancelled() {
			return false;
		}

		@Override
		public void onFailure(int startId) {

		}

		@Override
		public void showNews(BaseInfo<NewsInfo> data) {

		}

		@Override
		public void showUserData(UserData data) {

		}

		@Override
		public void showVersion(VersionNewModel data) {

		}

		@Override
		public void showBitmap(Bitmap bitmap) {

		}

		@Override
		public void showResponseError(WSErrorResponse response) {

		}

		@Override
		public boolean isLoading() {
			return false;
		}

		@Override
		public void showBoolean(Boolean saved) {

		}

		@Override
		public void showFlag(boolean flag) {
		}

		@Override
		public void showDevices(ArrayList<DeviceData>[] list) {

		}
	};
}
