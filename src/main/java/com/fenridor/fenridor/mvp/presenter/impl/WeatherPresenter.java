/*
 * WeatherPresenter is a presenter typed to BaseWeatherView and is built like AqiPresenter.
 * Attaching and detaching forward straight to BasePresenter, and obtainView supplies
 * BaseWeatherView.EMPTY.
 */
package com.fenridor.fenridor.mvp.presenter.impl;

import com.fenridor.fenridor.mvp.presenter.base.BaseWeatherView;
import com.fenridor.icommon.mvp.presenter.BasePresenter;

public class WeatherPresenter extends BasePresenter<BaseWeatherView> {
    private final String TAG="WeatherPresenter";

    public WeatherPresenter() {
    }

    @Override
    public void attachView(BaseWeatherView baseView,int requestCode) {
        // Passes the view and its request code unchanged to BasePresenter.
        super.attachView(baseView,requestCode);
    }

    // No-op view used while no real view is attached
    @Override
    protected BaseWeatherView obtainView() {
        return BaseWeatherView.EMPTY;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void onDestroy() {
    }
}
