/*
 * Fills a RankView with benefit levels and a thumbnail. loadBenefitLevels fetches a RankItem array
 * from the levels endpoint. attachView opens a ThumbnailModel subscription that pushes each bitmap
 * to the view. The subscription is kept in a field from attachView until detachView cancels it.
 */
package com.fenridor.icommon.mvp.presenter2;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.points.RankItem;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.model.remote.ThumbnailModel;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.RankView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.SilentErrorSubscriber;

import rx.Subscription;

public class BenefitLevelPresenter extends FragmentPresenter {
    /**
     * Set in attachView and handed back to ThumbnailModel in detachView.
     */
    private Subscription subscription;

    @Override
    protected IntCallbackBase obtainView() {
        return getEmptyView();
    }

    protected RankView getEmptyView() {
        return RankView.EMPTY;
    }

    public void loadBenefitLevels() {

        ApiClient.getInstance().get("api/benefit/levels", RankItem[].class,
                new ResponseSubscriber<RankItem[]>() {
                    @Override
                    public void onSuccess(RankItem[] items) {
                        ((RankView) getView()).showRanks(items);
                    }

                    @Override
                    public void onWSError(@NonNull WSErrorResponse response) {
                        ((RankView) getView()).showRanks((RankItem[]) null);
                    }
                });
    }

    @Override
    public void attachView(IntCallbackBase view, int index) {
        // Routes the generic attach to the RankView overload, so a view of another type fails with
        // ClassCastException here, at attach time.
        attachView((RankView) view, index);
    }

    public void attachView(RankView view, int index) {
        super.attachView(view, index);

        // The subscriber is raw, so onNext receives Object and casts it to Bitmap; false is passed
        // as the refresh flag.
        subscription = ThumbnailModel.INSTANCE.subscribeWithRefresh(new SilentErrorSubscriber() {
            @Override
            public void onNext(Object o) {
                onBitmap((Bitmap) o);
            }

            public void onBitmap(Bitmap bitmap) {
                ((RankView) getView()).showBitmap(bitmap);
            }
        }, false);
    }

    @Override
    public void detachView() {
        // Cancelled before the base detach, so the thumbnail subscription ends together with the
        // view.
        ThumbnailModel.INSTANCE.cancelSubscription(subscription);
        super.detachView();
    }
}
