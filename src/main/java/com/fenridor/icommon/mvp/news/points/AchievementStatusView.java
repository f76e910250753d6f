/*
 * A view that gets only the three IntCallbackBase status callbacks FragmentPresenter forwards from
 * its streams; EMPTY ignores them and can be the fallback view.
 */
package com.fenridor.icommon.mvp.news.points;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface AchievementStatusView extends IntCallbackBase {
    AchievementStatusView EMPTY = new AchievementStatusView() {
        @Override
        public void onSuccess2(int serviceStatus) {

        }

        @Override
        public void onFailure(int networkStatus) {

        }

        @Override
        public void onStart(int loginStatus) {

        }
    };
}
