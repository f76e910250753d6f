/*
 * This callback interface receives login outcomes: a LoginResponse, web-service errors as
 * WSErrorResponse, and WFT error or success codes, where a WFT error also carries a URL string.
 * The web-service error, WFT error and WFT success callbacks each appear twice, once with a Login
 * prefix and once without. A LoginResponse arrives through both onLoginSuccess and
 * onLoginResponse. onLoginReset carries no data. The onStart, onSuccess2 and onFailure callbacks
 * come from IntCallbackBase. EMPTY implements all twelve methods as no-ops.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface LoginCallback extends IntCallbackBase {
    void onLoginSuccess(LoginResponse loginData);

    void onLoginWsError(WSErrorResponse wsErrorResponse);

    void onLoginWftError(WFTErrorCode wftErrorCode, String url);

    void onLoginWftSuccess(WFTSuccessCode wftSuccessCode);

    void onLoginReset();

    void onLoginResponse(LoginResponse response);

    void onWsError(WSErrorResponse wsErrorResponse);

    void onWftError(WFTErrorCode wftErrorCode, String url);

    void onWftSuccess(WFTSuccessCode wftSuccessCode);



    /**
     * EMPTY is an anonymous class, so it must implement every abstract method of this interface
     * and its supertypes. Adding a method to LoginCallback means adding an empty override here
     * too.
     */
    LoginCallback EMPTY =new LoginCallback() {
        @Override
        public void onLoginSuccess(LoginResponse loginData) {

        }

        @Override
        public void onLoginWsError(WSErrorResponse wsErrorResponse) {

        }

        @Override
        public void onLoginWftError(WFTErrorCode wftErrorCode, String url) {

        }

        @Override
        public void onLoginWftSuccess(WFTSuccessCode wftSuccessCode) {

        }

        @Override
        public void onLoginReset() {

        }

        @Override
        public void onLoginResponse(LoginResponse response) {

        }

        @Override
        public void onWsError(WSErrorResponse wsErrorResponse) {

        }

        @Override
        public void onWftError(WFTErrorCode wftErrorCode, String url) {

        }

        @Override
        public void onWftSuccess(WFTSuccessCode wftSuccessCode) {

        }

        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess2(int requestCode) {

        }

        @Override
        public void onFailure(int requestCode) {

        }
    };
}
