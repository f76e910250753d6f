package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.PlainView;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

/**
 * Uses the raw BasePresenter type; obtainView always returns the PlainView.EMPTY singleton.
 */
public class PlainPresenter extends BasePresenter {
    @Override
    protected IntCallbackBase obtainView() {
        return getPlainView();
    }

    protected PlainView getPlainView() {
        return PlainView.EMPTY;
    }
}
