package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.ListView;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

/**
 * View is always the ListView.EMPTY singleton unless getListView is overridden.
 */
public class ViewPresenter extends FragmentPresenter<ListView> {
    @Override
    protected ListView obtainView() {
        return getListView();
    }

    protected ListView getListView() {
        return ListView.EMPTY;
    }

}
