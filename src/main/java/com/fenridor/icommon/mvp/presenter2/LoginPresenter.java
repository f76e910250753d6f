package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.api.ApiManager;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.LoginView;

public class LoginPresenter extends BasePresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getLoginView();
    }

    /**
     * Default view. An override must return a LoginView, because both callbacks cast getView() to
     * it.
     */
    protected LoginView getLoginView() {
        return LoginView.EMPTY;
    }

    /**
     * Only password is final because it is the only argument the callback reads.
     */
    public void login(String account, final String password) {
        ApiManager.getInstance().login(account, password, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The password is stored only after the server accepts the login, so a failed
                // attempt leaves the stored value unchanged.
                UserManager.getInstance().setPassword(password);
                ((LoginView) getView()).showResponse(response);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((LoginView) getView()).showResponseError(response);
            }
        });
    }


}
