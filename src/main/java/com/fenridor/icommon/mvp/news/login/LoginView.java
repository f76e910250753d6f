/*
 * Declares everything a login screen can be told: login progress, results and errors, web-service
 * and Wi-Fi errors, version and advert display, and logout. It also carries the three integer
 * status callbacks inherited through IntCallback, which BasePresenter drives from its status
 * streams. EMPTY is a no-op instance for use as a fallback view.
 */
package com.fenridor.icommon.mvp.news.login;

import com.fenridor.icommon.jsondata.enumtype.AdvertSource;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallback;
import com.fenridor.icommon.wifimanager.WFTErrorCode;

/**
 * View interface for login.
 */

public interface LoginView extends IntCallback {

    void showLoginError();

    /**
     * Show login loading.
     */
    void showLoginLoading();

    void onLoginSuccess(LoginResponse loginResponse);

    void showLoginResult(LoginResponse result);

    void hideLoading();

    void showVersion(VersionNewModel model);

    void showAdvert(AdvertSource source);

    void onWsError(WSErrorResponse errorResponse);

    void onWifiError(WFTErrorCode errorCode, String errorMessage);

    void setLoading(boolean isLoading);

    void onLogout();

    /**
     * Ignores every call, the status callbacks included, so a presenter can return it from
     * obtainView and calls made after the real screen is gone or detached do nothing.
     */
    LoginView EMPTY = new LoginView() {

        @Override
        public void showLoginError() {

        }

        @Override
        public void showLoginLoading() {

        }

        @Override
        public void onLoginSuccess(LoginResponse loginResponse) {

        }

        @Override
        public void showLoginResult(LoginResponse result) {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showVersion(VersionNewModel model) {

        }

        @Override
        public void showAdvert(AdvertSource source) {

        }

        @Override
        public void onWsError(WSErrorResponse errorResponse) {

        }

        @Override
        public void onWifiError(WFTErrorCode errorCode, String errorMessage) {

        }

        @Override
        public void setLoading(boolean isLoading) {

        }

        @Override
        public void onLogout() {

        }

        // BasePresenter.attachView sends the Wi-Fi stream to onFailure, the web-service stream to
        // onSuccess2 and the network stream to onStart.
        @Override
        public void onSuccess2(int serviceStatus) {

        }

        @Override
        public void onFailure(int networkStatus) {

        }

        @Override
        public void onStart(int loginStatus) {

        }

    };

}
