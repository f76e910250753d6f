/*
 * Loads the points log, splits its records by direction and shows each direction as one list on a
 * PointsRecordView. The outer subscriber receives one grouped stream per distinct direction and
 * collects each into a list on its own inner subscription. shownLists, shared by those inner
 * subscribers, decides whether a list replaces the view content or is appended. An empty log, or
 * an error in the outer chain, leads to showEmpty.
 */
package com.fenridor.icommon.mvp.benefit;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.jsondata.points.PointsRecordItem;
import com.fenridor.icommon.jsondata.points.PointsRecords;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.points.PointsRecordView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.SilentErrorSubscriber;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.observables.GroupedObservable;
import rx.schedulers.Schedulers;

public class PointsRecordsPresenter extends FragmentPresenter {
    /**
     * Lists handed to the view in this load: the first is shown, a later one appended.
     */
    private int shownLists;

    @Override
    protected IntCallbackBase obtainView() {
        return createPresenter();
    }

    protected PointsRecordView createPresenter() {
        return PointsRecordView.EMPTY;
    }

    public void loadPointsLog() {
        // Reset before each request so the first list of a new load calls showPoints rather than
        // appending to records from the previous load.
        shownLists = 0;
        // The response is parsed as PointsRecords. The flatMap and groupBy below run on the io
        // scheduler, while the subscriber callbacks run on the main thread.
        ApiClient.getInstance().get("api/benefit/points_log", PointsRecords.class)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<PointsRecords, Observable<PointsRecordItem>>() {
                    @Override
                    public Observable<PointsRecordItem> call(PointsRecords pointsRecords) {
                        return Observable.from(pointsRecords.getItems());
                    }
                })
                // split the log into "income" and "outcome" records
                .groupBy(new Func1<PointsRecordItem, String>() {
                    @Override
                    public String call(PointsRecordItem pointsRecordItem) {
                        return pointsRecordItem.getDirection();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentErrorSubscriber<GroupedObservable<String, PointsRecordItem>>() {
                    // Set on the first group. A group opens only when a record arrives, so this
                    // stays false for a log with no records.
                    private boolean hasGroups;

                    @Override
                    public void onNext(final GroupedObservable<String, PointsRecordItem> observable) {
                        hasGroups = true;
                        final String direction = observable.getKey();
                        // toList emits once, when this group completes, which happens only after
                        // the whole log has been grouped. So each direction reaches the view as a
                        // single list.
                        observable.observeOn(Schedulers.io()).toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SilentErrorSubscriber<List<PointsRecordItem>>() {
                                    @Override
                                    public void onNext(List<PointsRecordItem> pointsRecordItems) {
                                        // "income" and "outcome" lists reach the view in whatever
                                        // order they complete: the first is shown, the other
                                        // appended. A list with any other direction is dropped.
                                        if ("income".equals(direction) || "outcome".equals(direction)) {
                                            // Post-increment means the first qualifying list sees
                                            // 0 and is shown. For example, if income finishes
                                            // first, showPoints(income) runs, then outcome sees 1
                                            // and calls appendPoints(outcome).
                                            if (shownLists++ == 0) {
                                                ((PointsRecordView) getView()).showPoints(pointsRecordItems);
                                            } else {
                                                ((PointsRecordView) getView()).appendPoints(pointsRecordItems);
                                            }
                                        }
                                    }
                                });
                    }

                    // A log without records completes with no group and shows the empty state.
                    @Override
                    public void onCompleted() {
                        if (!hasGroups) {
                            ((PointsRecordView) getView()).showEmpty();
                        }
                    }

                    // A failed request or a failure while grouping lands here, and the view gets
                    // the same empty state as a log without records.
                    @Override
                    public void onError(Throwable throwable) {
                        ((PointsRecordView) getView()).showEmpty();
                    }
                });
    }
}
