package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.LoadingView;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

/**
 * Uses the raw BasePresenter type; obtainView always returns LoadingView.EMPTY.
 */
public class ContentPresenter extends BasePresenter {
    @Override
    protected IntCallbackBase obtainView() {
        return getLoadingView();
    }

    protected LoadingView getLoadingView() {
        return LoadingView.EMPTY;
    }
}
