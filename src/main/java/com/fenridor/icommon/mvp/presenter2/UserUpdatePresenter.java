/*
 * Sends an edited UserData to the server and reports to a UserErrorView. On success, onUserResult
 * gets the caller's index and data back. On a web-service error, showResponseError gets the
 * server's error.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.UserErrorView;

public class UserUpdatePresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getEmptyView();
    }

    protected UserErrorView getEmptyView() {
        return UserErrorView.EMPTY;
    }

    /**
     * index is not sent to the server; it is only passed back to onUserResult so the view knows
     * which entry changed.
     */
    public void updateUser(final int index, final UserData newData) {
        ApiClient.getInstance().updateUser(newData, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ((UserErrorView) getView()).onUserResult(index, newData);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((UserErrorView) getView()).showResponseError(response);
            }
        });
    }


}
