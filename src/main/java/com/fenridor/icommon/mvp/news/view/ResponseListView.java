/*
 * Declares the same four response methods as ResponseEventView, a show pair and an on pair, each
 * for a BaseResponse or a WSErrorResponse, on top of DataView. Its EMPTY matches that one too,
 * doing nothing in every method and returning false from isLoading and isCancelled.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

import java.util.ArrayList;

public interface ResponseListView extends DataView {
	void showResponse(BaseResponse data);

	void showResponseError(WSErrorResponse data);

	/**
	 * Same BaseResponse parameter as showResponse, so an implementation receives the response
	 * through two separate entry points.
	 */
	void onResponse(BaseResponse data);

	/**
	 * Error counterpart of onResponse, taking the same WSErrorResponse type as showResponseError.
	 */
	void onResponseError(WSErrorResponse data);

	/**
	 * Shared no-op instance, implicitly public static final.
	 */
	ResponseListView EMPTY = new ResponseListView() {

		@Override
		public void onStart(int startId) {

		}

		@Override
		public void onSuccess2(int startId) {

		}

		@Override
		public void onResponse(BaseResponse data) {

		}

		@Override
		public void onResponseError(WSErrorResponse data) {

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
