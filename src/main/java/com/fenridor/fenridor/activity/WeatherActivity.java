/*
 * Hosts the weather detail fragment in an MVP activity backed by an AqiPresenter. onCreate
 * inflates the container layout, builds the inherited fragmentController over
 * TagHelper.FragmentTags and shows the detail fragment only when none is current. Of the view
 * callbacks only showToast does anything; AQI and weather results arrive in empty methods, so this
 * activity does not display them itself. Analytics session calls are paired in onResume and
 * onPause.
 */
package com.fenridor.fenridor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.constants.TagHelper;
import com.fenridor.fenridor.mvp.presenter.impl.AqiPresenter;
import com.fenridor.fenridor.mvp.presenter.base.WeatherDataView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.presenter.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import org.pmw.tinylog.Logger;

public class WeatherActivity extends MVPActivity implements WeatherDataView {
    private static final String TAG = "WeatherActivity";
    private Context context;
    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void showLogin() {

    }

    @Override
    public void openX5WebView(String URl, String title) {}

    /**
     * Supplies the presenter through createPresenter, which returns a new AqiPresenter.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void openOldTianyiWebView(String URl, String title) {

    }

    @Override
    public void showLogoutConfirm(FragmentManager confirmLogoutFragment) {

    }

    @Override
    public void onAqiLoaded(AQISiteData aqiSiteData) {

    }

    @Override
    public void onVersionUpdate(VersionNewModel version) {

    }

    @Override
    public void onWeatherLoaded(WeatherInfo weatherInfo) {

    }

    @Override
    public void showToast(String msg, int duration) {
        // The duration argument is ignored; CommonUtils.showToast gets only the context and
        // message.
        CommonUtils.showToast(this, msg);
    }

    @Override
    public void openWebView(String URl, String title) {

    }

    @Override
    public void openWebView(String URl, String title, String title_bg_color) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.fragment_weather_detail);

        // fragmentController is inherited, and must be built here before showFragment below uses
        // it.
        fragmentController = new FragmentSwitcher(this, TagHelper.FragmentTags);
        // The detail fragment is shown only when the switcher reports no current fragment, so an
        // existing one is not shown twice; all four margins are zero.
        if (fragmentController.getCurrentFragment() == null) {
            showFragment("ishanghai:fragment_weather_detail", false, new int[]{0, 0, 0, 0});
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void openTianyiWebView(String URl, String title) {

    }
    /**
     * Any exception from the switcher is logged and swallowed, so the activity stays open with
     * whatever fragment it already had.
     */
    @Override
    protected void showFragment(String fragmentTag, boolean addToStack, int[] margins) {
        try {
            fragmentController.showFragment(fragmentTag, addToStack, margins);
        } catch (Exception e) {
            Logger.error(e);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time this
        // activity's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected AqiPresenter createPresenter() {
        return new AqiPresenter();
    }
}
