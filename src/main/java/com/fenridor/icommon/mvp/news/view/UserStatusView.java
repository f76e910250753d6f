/*
 * Extends DataView with a status hook that takes user data, an int rank and an online flag in one
 * call, and a message hook with an increased flag. EMPTY ignores both, along with every inherited
 * method, and answers false to isLoading and isCancelled.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;

import java.util.ArrayList;

public interface UserStatusView extends DataView {
	/**
	 * Delivers rank and online state together with the user data, rather than through
	 * showUserData.
	 */
	void showUserStatus(UserData data, int rank, boolean online);

	/**
	 * Message text arrives with a boolean named increased, and EMPTY discards both.
	 */
	void showStatusMessage(boolean increased, String message);

	/**
	 * One shared instance, implicitly public static final.
	 */
	UserStatusView EMPTY = new UserStatusView() {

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
		public void showUserStatus(UserData data, int rank, boolean online) {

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
		public void showStatusMessage(boolean increased, String message) {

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
