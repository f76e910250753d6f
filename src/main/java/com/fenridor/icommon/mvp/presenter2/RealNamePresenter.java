package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.IntCallbackLite;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

/**
 * Presenter of the name editors (nickname, real name); the edited value goes back to the host,
 * which saves it.
 */
public class RealNamePresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return IntCallbackLite.EMPTY;
    }
}
