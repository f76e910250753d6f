/*
 * Has no actions of its own; it only makes DataEventView.EMPTY the default view that obtainView
 * hands to FragmentPresenter.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.DataEventView;

public class ListPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getEmptyView();
    }

    protected DataEventView getEmptyView() {
        return DataEventView.EMPTY;
    }

}
