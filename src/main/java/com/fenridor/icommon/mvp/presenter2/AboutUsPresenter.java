package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.ExtIntCallback;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

/**
 * Presenter of the about page; it has no requests of its own.
 */
public class AboutUsPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return ExtIntCallback.EMPTY;
    }
}
