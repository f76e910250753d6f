package com.fenridor.icommon.mvp.presenter.impl;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.LogoutResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.news.login.LoginView;
import com.fenridor.icommon.mvp.presenter.BasePresenter;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;
import com.fenridor.icommon.wifimanager.WifiAuth;
import com.fenridor.icommon.wifimanager.WisprCallback;

/**
 * Presenter of the main activity: portal auto connect with the stored account, web-service logout
 * and clearing the stored user.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    @Override
    protected LoginView obtainView() {
        return LoginView.EMPTY;
    }

    /**
     * Logs in to the portal Wi-Fi with the stored phone and password; without them the login page
     * is asked for.
     */
    public void autoConnect() {
        UserManager user = UserManager.getInstance();
        if (user.getPhone() == null || user.getPassword() == null) {
            getView().showLoginError();
            return;
        }
        getView().setLoading(true);
        WifiAuth.instance().wisprLogin(user.getPhone().trim(), user.getPassword(), false, new WisprCallback() {
            @Override
            public void onSuccess(WFTSuccessCode code) {
                getView().setLoading(false);
            }

            @Override
            public void onFailed(WFTErrorCode code, String errorMessage) {
                getView().setLoading(false);
                getView().onWifiError(code, errorMessage);
            }
        });
    }

    /**
     * Logs out of the web service; the state goes to 0 at once and the view hears onLogout when
     * the server has answered.
     */
    public void logout() {
        ApiClient.getInstance().logout(new ResponseSubscriber<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse result) {
                getView().hideLoading();
                getView().onLogout();
            }

            @Override
            public void onWSError(WSErrorResponse errorResponse) {
                getView().hideLoading();
                getView().onWsError(errorResponse);
            }
        });
        MLocalReceiver.emitNetworkStatus(0);
    }

    public void clearUserInfo() {
        UserManager.getInstance().setMaster(false);
        UserManager.getInstance().clear();
    }
}
