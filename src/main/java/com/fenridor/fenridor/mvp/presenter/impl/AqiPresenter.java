/*
 * AqiPresenter is a presenter typed to WeatherDataView. attachView and detachView only forward to
 * BasePresenter, and it keeps no state of its own beyond a log tag.
 */
package com.fenridor.fenridor.mvp.presenter.impl;

import com.fenridor.fenridor.mvp.presenter.base.WeatherDataView;
import com.fenridor.icommon.mvp.presenter.BasePresenter;

public class AqiPresenter extends BasePresenter<WeatherDataView> {
    private final String TAG="WeatherPresenter";

    public AqiPresenter() {
    }

    @Override
    public void attachView(WeatherDataView baseView, int requestCode) {
        // Passes requestCode through unchanged, so BasePresenter decides how the code is stored
        // and used.
        super.attachView(baseView,requestCode);
    }

    // No-op view used while no real view is attached
    @Override
    protected WeatherDataView obtainView() {
        return WeatherDataView.EMPTY;
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
