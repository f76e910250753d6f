/*
 * This callback interface receives main-screen data: lists of apps and banners, weather info, and
 * web-service errors through two separate methods. EMPTY drops all data and error callbacks but
 * logs its three request-code callbacks.
 */
package com.fenridor.fenridor.mvp.view;

import android.util.Log;

import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

import java.util.List;

public interface MainUIView2 extends IntCallbackBase {

    /**
     * onWsError and onWsError2 take the same WSErrorResponse type, so the method called is the
     * only thing that separates the two error paths.
     */
    void onWsError(WSErrorResponse errorResponse);

    void onAppsLoaded(List<AppBean> listObjects);

    void onWsError2(WSErrorResponse errorResponse);

    void onWeatherLoaded(WeatherInfo weatherInfo);

    void onBannersLoaded(List<BannerBean> bannerBeans);

    /**
     * All five data and error callbacks are empty. Only the three request-code callbacks below
     * leave a trace in the log.
     */
    MainUIView2 EMPTY = new MainUIView2() {
        @Override
        public void onWsError(WSErrorResponse errorResponse) {

        }

        @Override
        public void onAppsLoaded(List<AppBean> listObjects) {

        }

        @Override
        public void onWsError2(WSErrorResponse errorResponse) {

        }

        @Override
        public void onWeatherLoaded(WeatherInfo weatherInfo) {

        }

        @Override
        public void onBannersLoaded(List<BannerBean> bannerBeans) {

        }

        @Override
        public void onStart(int requestCode) {
            // The logged labels differ from the method names. onStart logs onWSChanged, onSuccess2
            // logs onWifiChanged and onFailure logs onNetworkChanged. For example, onStart(3)
            // writes "onWSChanged:3" at info level under tag IMainUIView.
            Log.i("IMainUIView","onWSChanged:"+requestCode);
        }

        @Override
        public void onSuccess2(int requestCode) {
            // Look for the label onWifiChanged in the log, not onSuccess2.
            Log.i("IMainUIView","onWifiChanged:"+requestCode);
        }

        @Override
        public void onFailure(int requestCode) {
            // Look for the label onNetworkChanged in the log, not onFailure.
            Log.i("IMainUIView","onNetworkChanged:"+requestCode);
        }
    };
}
