/*
 * Full-screen weather detail screen. onCreateView inflates a ScrollView and gives it to a
 * WeatherPanel that renders the data, lets the window draw under a transparent status bar, and
 * pushes the content down by the status bar height. Each resume asks the WeatherPresenter to load
 * weather. The view callbacks showWeather and showAirQuality pass whatever arrives straight to the
 * panel, so the panel must exist, which onCreateView ensures, before data is delivered.
 */
package com.fenridor.fenridor.subfragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.WeatherPresenter;
import com.fenridor.fenridor.mvp.view.HomeView;
import com.fenridor.icommon.fragment.panel.OnBackListener;
import com.fenridor.icommon.fragment.panel.WeatherPanel;
import com.fenridor.icommon.fragment.management.NoneStatusBarWrappedFragment;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.StatusBarHelper;

public class WeatherDetailFragment extends NoneStatusBarWrappedFragment implements HomeView {

    private WeatherPanel weatherPanel;
    private ScrollView scrollView;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    protected WeatherPresenter newPresenter() {
        return new WeatherPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_weather_detail, container, false);
        scrollView.smoothScrollTo(0,0);
        // The panel's back listener leaves the screen through the navigator.
        weatherPanel = new WeatherPanel(getActivity(), scrollView, new OnBackListener() {
            @Override
            public void onBack() {
                navigator.goBack();
            }
        });
        //设置fullScreen
        setupFullscreenWindow();
        LinearLayout content = (LinearLayout) scrollView.findViewById(R.id.ll_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        // The window now draws under the status bar, so the content's top margin is set to the
        // status bar height to start it below. This edits the existing params in place, and the
        // cast requires the content's parent to be a FrameLayout.
        layoutParams.topMargin = StatusBarHelper.getStatusBarHeight(getContext());
        return scrollView;
    }

    private void setupFullscreenWindow() {
        // LAYOUT_FULLSCREEN lets content extend under the status bar while the bar stays visible,
        // and LAYOUT_STABLE keeps the insets steady when bars toggle. A transparent status bar
        // color can only be set from Lollipop on.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected String getPageName() {
        return "WeatherDetailView";
    }

    @Override
    public void onResume() {
        // Weather is reloaded on every resume; the cast relies on createPresenter having returned
        // a WeatherPresenter.
        super.onResume();
        ((WeatherPresenter) presenter).loadWeather();
    }

    @Override
    public void showWeather(WeatherInfo info) {
        Log.i("onWeatherInfo","onWeatherInfo:"+ GsonProvider.getGson().toJson(info));
        weatherPanel.setWeatherInfo(info);
    }

    @Override
    public void showAirQuality(AQISiteData info) {
        weatherPanel.setAqiData(info);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
