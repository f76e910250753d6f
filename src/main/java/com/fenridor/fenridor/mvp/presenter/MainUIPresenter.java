package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.fenridor.mvp.view.MainUIView;

import java.util.List;

/**
 * Presenter for the main screen. By default it binds MainUIView.EMPTY, which only logs, so
 * override getMainUIView to attach the real view.
 */
public class MainUIPresenter extends FragmentPresenter
{
    private final String tag = "MainUIPresenter";

    private List<AppBean> appList;
    private List<BannerBean> bannerList;


    @Override
    protected IntCallbackBase obtainView() {
        return getMainUIView();
    }

    protected MainUIView getMainUIView() {
        return MainUIView.EMPTY;
    }
}
