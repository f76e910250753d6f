/*
 * Sends the old and new password to ApiClient.changePassword and keeps the subscription in
 * subscriptions. On success the new password is written to UserManager before the view hears of
 * it; on a web-service error only the view is told, and the stored password stays as it was.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.ResponseView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

/**
 * Changes the account password on the server; once it is taken, the stored password follows.
 */
public class ChangePasswordPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return ResponseView.EMPTY;
    }

    public void changePassword(String oldPassword, final String newPassword) {
        subscriptions.add(ApiClient.getInstance().changePassword(oldPassword, newPassword,
                new ResponseSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Stored only after the server accepts it, so a failed change keeps the
                        // saved password matching the server for the next auto connect.
                        UserManager.getInstance().setPassword(newPassword);
                        ((ResponseView) getView()).showResponse(response);
                    }

                    @Override
                    public void onWSError(WSErrorResponse error) {
                        ((ResponseView) getView()).showResponseError(error);
                    }
                }));
    }
}
