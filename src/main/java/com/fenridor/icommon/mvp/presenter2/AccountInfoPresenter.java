package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import android.util.Log;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.UserStatusView;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.rx.SilentErrorSubscriber;

public class AccountInfoPresenter extends FragmentPresenter {
    /**
     * Log tag shared by both callback outcomes.
     */
    private final String tag = "AccountInfoPresenter";

    @Override
    protected IntCallbackBase obtainView() {
        return getEmptyView();
    }

    protected UserStatusView getEmptyView() {
        return UserStatusView.EMPTY;
    }

    /**
     * The account from the server (UserModel) goes to showUserData, now and after every reload;
     * refresh loads it again even when it is cached.
     */
    public void loadUserData(boolean refresh) {
        subscriptions.add(UserModel.instance.subscribeWithRefresh(new SilentErrorSubscriber<UserData>() {
            @Override
            public void onNext(UserData data) {
                ((UserStatusView) getView()).showUserData(data);
            }
        }, refresh));
    }

    /**
     * userData and index go back to the view unchanged on both outcomes. Only the boolean changes:
     * true on success, false on a service error.
     */
    public void updateAccount(final UserData userData, final int index) {
        ApiClient.getInstance().updateUser(userData, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Logs the whole response serialized as JSON through Gson; the failure branch does
                // the same.
                Log.i(tag, "onSuccess:" + GsonProvider.getGson().toJson(response));
                ((UserStatusView) getView()).showUserStatus(userData, index, true);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                Log.i(tag, "onFailed:" + GsonProvider.getGson().toJson(response));
                ((UserStatusView) getView()).showUserStatus(userData, index, false);
            }
        });
    }

}
