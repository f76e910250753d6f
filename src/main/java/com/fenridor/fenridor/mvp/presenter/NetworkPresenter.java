/*
 * Presenter whose view comes from createView through obtainView; it is NetworkView.EMPTY unless a
 * subclass overrides createView.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.NetworkView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public class NetworkPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return createView();
    }

    protected NetworkView createView() {
        return NetworkView.EMPTY;
    }

}
