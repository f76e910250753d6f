/*
 * Sends a login and reports the outcome to a ResponseView. On success the password is saved in
 * UserManager, and then showResponse gets the server reply. On a web-service error,
 * showResponseError gets the error, and nothing is stored.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.ResponseView;

public class LoginPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getLoginView();
    }

    /**
     * Default view. An override must return a ResponseView, because both callbacks cast getView() to
     * it.
     */
    protected ResponseView getLoginView() {
        return ResponseView.EMPTY;
    }

    public void login(String account, final String password) {
        ApiClient.getInstance().login(account, password, false, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only the password is kept, and only after the server accepts the login; the
                // account name is not stored here.
                UserManager.getInstance().setPassword(password);
                ((ResponseView) getView()).showResponse(response);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((ResponseView) getView()).showResponseError(response);
            }
        });
    }


}
