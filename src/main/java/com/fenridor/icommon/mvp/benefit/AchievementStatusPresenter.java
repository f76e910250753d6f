/*
 * Presenter whose obtainView delegates to createPresenter, which returns the shared empty
 * AchievementStatusView unless a subclass overrides it with a real view.
 */
package com.fenridor.icommon.mvp.benefit;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.points.AchievementStatusView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

public class AchievementStatusPresenter extends FragmentPresenter {
    @Override
    protected IntCallbackBase obtainView() {
        return createPresenter();
    }

    protected AchievementStatusView createPresenter() {
        return AchievementStatusView.EMPTY;
    }
}
