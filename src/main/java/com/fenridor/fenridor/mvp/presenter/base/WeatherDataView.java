/*
 * This callback interface delivers air-quality site data and weather info, on top of IntCallback's
 * start, success and failure signals, which are keyed by request code. AqiPresenter.obtainView
 * returns its EMPTY instance.
 */
package com.fenridor.fenridor.mvp.presenter.base;

import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.news.IntCallback;

public interface WeatherDataView extends IntCallback {
    void onAqiLoaded(AQISiteData siteData);

    void onWeatherLoaded(WeatherInfo weatherInfo);

    /**
     * All five methods do nothing, so one shared instance can take any callback and drop it.
     */
    WeatherDataView EMPTY = new WeatherDataView() {
        @Override
        public void onAqiLoaded(AQISiteData siteData) {

        }

        @Override
        public void onWeatherLoaded(WeatherInfo weatherInfo) {

        }

        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess2(int requestCode) {

        }

        @Override
        public void onFailure(int requestCode) {

        }
    };
}
