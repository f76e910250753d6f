/*
 * This view type adds nothing to IntCallback. EMPTY is a shared instance whose callbacks do
 * nothing, and WeatherPresenter.obtainView returns it.
 */
package com.fenridor.fenridor.mvp.presenter.base;

import com.fenridor.icommon.mvp.news.IntCallback;

public interface BaseWeatherView  extends IntCallback {

    BaseWeatherView EMPTY = new BaseWeatherView() {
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
