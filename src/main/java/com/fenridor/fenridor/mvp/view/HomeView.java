/*
 * Callbacks for the home screen's air-quality and weather data. It extends both IntCallback and
 * IntCallbackBase; since both carry onStart, onSuccess2 and onFailure, EMPTY's single set of no-op
 * bodies satisfies both.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.news.IntCallback;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface HomeView extends IntCallback, IntCallbackBase {
    HomeView EMPTY = new HomeView() {
        @Override
        public void showAirQuality(AQISiteData data) {

        }

        @Override
        public void showWeather(WeatherInfo data) {

        }

        @Override
        public void onStart(int data) {

        }

        @Override
        public void onSuccess2(int data) {

        }

        @Override
        public void onFailure(int data) {

        }
    };

    void showAirQuality(AQISiteData aqi);

    void showWeather(WeatherInfo weatherInfo);
}
