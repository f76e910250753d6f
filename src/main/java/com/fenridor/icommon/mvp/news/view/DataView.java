/*
 * Extends the int-keyed callbacks with hooks that show user data, a version model, a bitmap, a
 * boolean, a flag and device lists, plus two state queries.
 */
package com.fenridor.icommon.mvp.news.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

import java.util.ArrayList;

public interface DataView extends IntCallbackBase {
	void showUserData(UserData data);

	void showVersion(VersionNewModel data);

	void showBitmap(Bitmap bitmap);

	/**
	 * Takes a boxed Boolean, so unlike showFlag it can receive null.
	 */
	void showBoolean(Boolean saved);

	void showFlag(boolean flag);

	void showDevices(ArrayList<DeviceData>[] list);

	boolean isLoading();

	boolean isCancelled();
}
