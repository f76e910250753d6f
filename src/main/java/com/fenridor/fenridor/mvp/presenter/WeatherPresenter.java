/*
 * Loads current weather and air quality for a HomeView by subscribing to two shared models. Each
 * result reaches the view on its own, so one can appear without the other, and null values are
 * skipped. Error handling is left to SilentErrorSubscriber.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.model.remote.AirQualityModel;
import com.fenridor.icommon.mvp.model.remote.WeatherModel;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.fenridor.mvp.view.HomeView;

/**
 * Loads weather for HomeView.EMPTY.
 */
public class WeatherPresenter extends FragmentPresenter<HomeView> {

    @Override
    protected HomeView obtainView() {
        return getHomeView();
    }

    /**
     * A subclass replaces the view by overriding this method, which obtainView calls.
     */
    protected HomeView getHomeView() {
        return HomeView.EMPTY;
    }

    /**
     * Subscriptions are not kept, so they cannot be cancelled here, and each call adds two more
     * subscribers.
     */
    public void loadWeather() {
        WeatherModel.INSTANCE.subscribe(new SilentErrorSubscriber<WeatherInfo>() {
            @Override
            public void onNext(WeatherInfo weatherInfo) {
                handleWeather(weatherInfo);
            }

            public void handleWeather(WeatherInfo weatherInfo) {
                if (weatherInfo != null) {
                    getView().showWeather(weatherInfo);
                }
            }
        });
        AirQualityModel.INSTANCE.subscribe(new SilentErrorSubscriber<AQISiteData>() {
            @Override
            public void onNext(AQISiteData aqi) {
                if (aqi != null) {
                    getView().showAirQuality(aqi);
                }
            }
        });
    }

}
