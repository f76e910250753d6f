/*
 * Declares the callbacks a points-record screen gets: a list of PointsRecordItem to show, a list
 * to append and an empty-state signal. It also carries the three IntCallbackBase status callbacks.
 * EMPTY ignores all of them and can be returned from a presenter's obtainView.
 */
package com.fenridor.icommon.mvp.news.points;

import com.fenridor.icommon.jsondata.points.PointsRecordItem;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

import java.util.List;

/**
 * View interface for points record data.
 */

public interface PointsRecordView extends IntCallbackBase {
    void showPoints(List<PointsRecordItem> points);
    void appendPoints(List<PointsRecordItem> points);
    void showEmpty();

    PointsRecordView EMPTY = new PointsRecordView() {
        @Override
        public void showPoints(List<PointsRecordItem> points) {

        }

        @Override
        public void appendPoints(List<PointsRecordItem> points) {

        }

        @Override
        public void showEmpty() {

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
