/*
 * Extends DataView with a status hook taking a DeviceStatus and a boolean, a message hook taking a
 * String, and two more hooks, onToggle with one boolean and onRefresh with no argument. EMPTY
 * ignores all of them and the inherited methods alike, and reports false for isLoading and
 * isCancelled.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.enumtype.DeviceStatus;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;

import java.util.ArrayList;

public interface StatusView extends DataView {
	/**
	 * The boolean named from travels with every status, and EMPTY discards both values.
	 */
	void showStatus(DeviceStatus data, boolean from);

	void showMessage(String message);

	/**
	 * Unlike the inherited callbacks, neither this nor onRefresh receives a start id.
	 */
	void onToggle(boolean turn);

	void onRefresh();

	/**
	 * Shared no-op instance covering the status hooks and every DataView method.
	 */
	StatusView EMPTY = new StatusView() {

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
		public void showStatus(DeviceStatus data, boolean from) {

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
		public void showMessage(String message) {

		}

		@Override
		public void onToggle(boolean turn) {
		}

		@Override
		public void onRefresh() {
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
