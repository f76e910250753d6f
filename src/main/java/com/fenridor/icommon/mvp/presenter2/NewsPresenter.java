/*
 * loadNews subscribes to ApiClient.getMessages and keeps the subscription in subscriptions. The
 * whole BaseInfo goes to showNews, and a web-service error goes to showResponseError. Each call
 * starts a new request without cancelling an earlier one, so two calls in quick succession can
 * both deliver to the view.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.NewsView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

/**
 * Loads the account's messages since the given date (yyyy-MM-dd; empty for all) and hands them
 * to showNews, or the error to showResponseError.
 */
public class NewsPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return NewsView.EMPTY;
    }

    /**
     * No subscribeOn or observeOn is added here, so the threads used are those that getMessages
     * sets.
     */
    public void loadNews(String lastRequestDate) {
        subscriptions.add(ApiClient.getInstance().getMessages(lastRequestDate)
                .subscribe(new ResponseSubscriber<BaseInfo<NewsInfo>>() {
                    @Override
                    public void onSuccess(BaseInfo<NewsInfo> info) {
                        ((NewsView) getView()).showNews(info);
                    }

                    @Override
                    public void onWSError(WSErrorResponse error) {
                        ((NewsView) getView()).showResponseError(error);
                    }
                }));
    }
}
