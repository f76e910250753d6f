package com.fenridor.fenridor.user.mvp.presenter;

import android.support.annotation.NonNull;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.user.NewsCountInfo;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.fenridor.user.mvp.view.UserView;

import org.pmw.tinylog.Logger;

public class UserPresenter extends FragmentPresenter {
    private final String simpleName = getClass().getSimpleName();

    /**
     * By default the view is UserView.EMPTY; subclasses override getUserView() to supply a real
     * one.
     */
    @Override
    protected IntCallbackBase obtainView() {
        return getUserView();
    }

    protected UserView getUserView() {
        return UserView.EMPTY;
    }

    /**
     * query_date is passed to the API as given. Both success and error end in showNewsCount, with
     * null on error.
     */
    public void loadNewsCount(String query_date) {
        ApiClient.getInstance().getNewsCount(query_date).subscribe(new ResponseSubscriber<BaseInfo<NewsCountInfo>>() {
            @Override
            public void onSuccess(BaseInfo<NewsCountInfo> typeResultInfo) {
                Logger.debug("ret:" + typeResultInfo.toString());
                ((UserView) UserPresenter.this.getView()).showNewsCount(typeResultInfo);
            }

            @Override
            public void onWSError(@NonNull WSErrorResponse error) {
                Logger.error("reason:" + error.toString());
                ((UserView) UserPresenter.this.getView()).showNewsCount(null);
            }
        });
    }

}
