/*
 * Declares the user page's view contract, adding showNewsCount to DataView. It also provides
 * EMPTY, an implementation that ignores every callback and returns false from isCancelled and
 * isLoading. A presenter holding EMPTY can therefore call any method without effect.
 */
package com.fenridor.fenridor.user.mvp.view;

import android.graphics.Bitmap;

import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.user.NewsCountInfo;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.news.view.DataView;

import java.util.ArrayList;

public interface UserView extends DataView {
    UserView EMPTY = new UserView() {
        @Override
        public void onStart(int status) {}
        @Override
        public void onSuccess2(int count) {}
        @Override
        public boolean isCancelled() {
            return false;
        }
        @Override
        public void onFailure(int status) {}
        @Override
        public void showBitmap(Bitmap avatar){}
        @Override
        public void showNewsCount(BaseInfo<NewsCountInfo> data){}
        @Override
        public void showUserData(UserData userData) {}
        @Override
        public void showVersion(VersionNewModel versionNewModel){}
        @Override
        public void showBoolean(Boolean data) { }
        @Override
        public void showFlag(boolean flag) {}
        @Override
        public void showDevices(ArrayList<DeviceData>[] deviceData) {}

        @Override
        public boolean isLoading() {
            return false;
        }
    };

    /**
     * Receives the news-count response, or null when the request failed with a web-service error.
     */
    void showNewsCount(BaseInfo<NewsCountInfo> data);

}
