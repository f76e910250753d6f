/*
 * Declares the view callbacks that show the user's points and achievements, each passed as an
 * array. It adds the three status callbacks from IntCallbackBase that FragmentPresenter forwards.
 * EMPTY drops every call and can serve as a presenter's fallback view.
 */
package com.fenridor.icommon.mvp.news.points;

import com.fenridor.icommon.jsondata.points.MyAchievementItem;
import com.fenridor.icommon.jsondata.points.MyPointsItem;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

/**
 * View interface with my achievements and points
 */

public interface AchievementPointsView extends IntCallbackBase{
    void showMyPoints(MyPointsItem[] points);
    void showAchievements(MyAchievementItem[] achievements);

    AchievementPointsView EMPTY = new AchievementPointsView() {
        @Override
        public void showMyPoints(MyPointsItem[] points) {

        }

        @Override
        public void showAchievements(MyAchievementItem[] achievements) {

        }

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
