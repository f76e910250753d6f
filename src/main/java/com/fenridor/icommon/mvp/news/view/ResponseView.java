/*
 * Extends DataView with one hook for a BaseResponse and one for a WSErrorResponse, without the
 * extra on pair found in ResponseEventView. EMPTY does nothing in every method, and both state
 * queries return false.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

import java.util.ArrayList;

public interface ResponseView extends DataView {
	/**
	 * Receives a successful response as a BaseResponse, whatever its concrete type.
	 */
	void showResponse(BaseResponse data);

	/**
	 * Carries the service error object, unlike onFailure, which gets only the start id.
	 */
	void showResponseError(WSErrorResponse data);

	/**
	 * Single shared instance, so any call on it has no effect.
	 */
	ResponseView EMPTY = new ResponseView() {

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
		public void showUserData(UserData data) {

		}

		@Override
		public void showVersion(VersionNewModel data) {

		}

		@Override
		public void showBitmap(Bitmap bitmap) {

		}

		@Override
		public void showResponse(BaseResponse response) {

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
