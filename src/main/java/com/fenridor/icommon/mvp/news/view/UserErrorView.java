/*
 * Extends DataView with onUserResult, which ties UserData to the start id of the request
 * (showUserData takes the data alone), and with showResponseError for a WSErrorResponse. EMPTY
 * does nothing in any method and returns false from both state queries.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

import java.util.ArrayList;

public interface UserErrorView extends DataView {
	/**
	 * Pairs the start id with the result, so an implementation can match the data to the request
	 * that produced it.
	 */
	void onUserResult(int startId, UserData data);

	/**
	 * Receives the full error object, whereas onFailure gets only a start id.
	 */
	void showResponseError(WSErrorResponse response);

	/**
	 * Single shared instance whose methods all ignore their input.
	 */
	UserErrorView EMPTY = new UserErrorView() {

		@Override
		public void onStart(int startId) {

		}

		@Override
		public void onSuccess2(int startId) {

		}

		@Override
		public void onUserResult(int startId, UserData data) {

		}

		@Override
		public boolean isCancelled() {
			return false;
		}

		@Override
		public void onFailure(int startId) {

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
