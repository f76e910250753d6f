/*
 * Adds nothing to DataView beyond EMPTY, whose show methods and start, success and failure
 * callbacks ignore their arguments, while isLoading and isCancelled both return false. Any method
 * can be called on it without checking first.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;

import java.util.ArrayList;

public interface DeviceDataView extends DataView {

	/**
	 * Implicitly public static final as an interface field, so this single no-op instance is the
	 * one every caller gets.
	 */
	DeviceDataView EMPTY = new DeviceDataView() {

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
		public boolean isLoading() {
			// With isCancelled, the only non-void methods in EMPTY, and both return false.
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
