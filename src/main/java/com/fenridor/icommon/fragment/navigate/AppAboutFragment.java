/*
 * Shows the app name and version, and builds the company page address from the server base URL
 * plus a string resource. onMainPageClick opens that address in the in-app web page.
 */
package com.fenridor.icommon.fragment.navigate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.AboutUsPresenter;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.DeviceHelper;

/**
 * 关于应用：应用名和版本、公司介绍，点击公司主页在应用内打开。
 */
public class AppAboutFragment extends NavigateFragment {

    TextView m_logoTxt;
    TextView m_companyTxt;
    TextView m_companyMainPageTxt;

    @Override
    protected FragmentPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_about;
    }

    @Override
    protected int getTitleResId() {
        return R.string.about_lineitem;
    }

    @Override
    protected String getPageName() {
        return "AppAboutView";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the name and version joined by one space, for example "App 1.2".
        m_logoTxt.setText(DeviceHelper.getInstance().getAppName() + " " + DeviceHelper.getInstance().getVersionName());
        // the company page lies on the app's server
        m_companyMainPageTxt.setText(UrlProvider.getInstance().getBaseUrl() + getString(R.string.company_main_page));
    }

    void onMainPageClick() {
        // Passes the displayed address and the company text, so both match what the page shows.
        navigator.openWebPage(m_companyMainPageTxt.getText().toString(), m_companyTxt.getText().toString());
    }
}
