/*
 * Presenter whose view comes from createView through obtainView; it is RefreshView.EMPTY unless a
 * subclass overrides createView.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.RefreshView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public class RefreshPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return createView();
    }

    protected RefreshView createView() {
        return RefreshView.EMPTY;
    }

}
