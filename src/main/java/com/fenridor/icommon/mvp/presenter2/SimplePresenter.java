/*
 * Has no actions of its own; it only makes IntCallbackEmpty.EMPTY the default view that obtainView
 * hands to FragmentPresenter.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.IntCallbackEmpty;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

public class SimplePresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getEmptyView();
    }

    protected IntCallbackEmpty getEmptyView() {
        return IntCallbackEmpty.EMPTY;
    }

}
