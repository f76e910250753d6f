/*
 * Presenter whose obtainView delegates to createPresenter, which returns the shared empty
 * ProfileStatusView unless a subclass overrides it.
 */
package com.fenridor.icommon.mvp.benefit;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.points.ProfileStatusView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

public class ProfileStatusPresenter extends FragmentPresenter {
    @Override
    protected IntCallbackBase obtainView() {
        return createPresenter();
    }

    protected ProfileStatusView createPresenter() {
        return ProfileStatusView.EMPTY;
    }
}
