/*
 * Fetches data for the user page and passes each result to the view, cast to UserView. The results
 * are the new-message count, the avatar bitmap and the user's account data. Each request's
 * subscription is added to the inherited subscriptions collection. obtainView returns getUserView,
 * which here returns UserView.EMPTY, whose callbacks do nothing.
 */
package com.fenridor.fenridor.user.mvp.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.user.NewsCountInfo;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.mvp.presenter.news.VersionPresenter;
import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.fenridor.user.mvp.view.UserView;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

public class UserPresenter extends VersionPresenter {
    private final String simpleName = getClass().getSimpleName();

    @Override
    protected IntCallbackBase obtainView() {
        return getUserView();
    }

    protected UserView getUserView() {
        return UserView.EMPTY;
    }

    public void loadNewsCount(String query_date) {
        // A web-service error reaches the view as null, which showNewsCount treats as nothing to
        // show.
        subscriptions.add(ApiClient.getInstance().getNewsCount(query_date).subscribe(new ResponseSubscriber<BaseInfo<NewsCountInfo>>() {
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
        }));
    }

    /**
     * 头像: the account's avatar from the server goes to showBitmap, null when there is none.
     */
    public void requestAvatar() {
        // Requests an avatar using AVATAR_SIZE for both dimensions. Any error is logged and
        // reported as a null bitmap, so the view falls back to a default image.
        subscriptions.add(ApiClient.getInstance().loadImage(AVATAR_SIZE, AVATAR_SIZE).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("avatar: " + e);
                ((UserView) getView()).showBitmap(null);
            }

            @Override
            public void onNext(Bitmap bitmap) {
                ((UserView) getView()).showBitmap(bitmap);
            }
        }));
    }

    /**
     * 用户信息: the account of the logged-in user goes to showUserData.
     */
    public void loadUserData() {
        // Only onNext is overridden. Each emitted UserData goes to showUserData, and errors are
        // left to SilentErrorSubscriber.
        SilentErrorSubscriber<UserData> subscriber = new SilentErrorSubscriber<UserData>() {
            @Override
            public void onNext(UserData userData) {
                ((UserView) getView()).showUserData(userData);
            }
        };
        // The subscriber is added before subscribing, so it is tracked even if UserModel emits at
        // once.
        subscriptions.add(subscriber);
        UserModel.instance.subscribe(subscriber);
    }

    /**
     * Passed to loadImage as both the width and the height.
     */
    private static final int AVATAR_SIZE = 128;
}
