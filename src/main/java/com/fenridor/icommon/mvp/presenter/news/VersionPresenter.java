/*
 * Attaching subscribes to VersionModel through subscribeWithRefresh with false, unwraps each
 * BaseInfo to its data and passes it to showVersion. The subscription is kept in subscriptions
 * with the presenter's others.
 */
package com.fenridor.icommon.mvp.presenter.news;

import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.DataView;
import com.fenridor.icommon.mvp.news.view.SimpleDataView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.SilentErrorSubscriber;

/**
 * Passes every version the VersionModel loads (VersionModel.instance.load()) to the view's
 * showVersion while the view is attached.
 */
public class VersionPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return SimpleDataView.EMPTY;
    }

    @Override
    public void attachView(IntCallbackBase view, int callbackTypes) {
        // Runs first so the view is attached before the subscription can deliver to it.
        super.attachView(view, callbackTypes);
        subscriptions.add(VersionModel.instance.subscribeWithRefresh(new SilentErrorSubscriber<BaseInfo<VersionNewModel>>() {
            // A null BaseInfo reaches the view as null; the cast needs the attached view to
            // implement DataView, or it throws ClassCastException.
            @Override
            public void onNext(BaseInfo<VersionNewModel> info) {
                ((DataView) getView()).showVersion(info == null ? null : info.getData());
            }
        }, false));
    }
}
