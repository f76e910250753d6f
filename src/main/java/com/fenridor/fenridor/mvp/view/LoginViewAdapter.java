/*
 * LoginViewAdapter extends LoginView only to provide EMPTY2, a no-op instance. It covers
 * showLoginError, showLoginSuccess, showLoginFailure and showLoading, plus the request-code
 * callbacks onStart, onSuccess2 and onFailure. Because EMPTY2 is a concrete anonymous class, these
 * seven methods must cover every abstract method of LoginView and its supertypes.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

public interface LoginViewAdapter extends LoginView {
    /**
     * Every method body is empty, so login results, failures and loading requests sent to it are
     * dropped.
     */
    LoginViewAdapter EMPTY2 = new LoginViewAdapter() {
        @Override
        public void showLoginError(LoginResponse loginResponse) {

        }

        @Override
        public void showLoginSuccess(LoginResponse loginResponse) {

        }

        @Override
        public void showLoginFailure(WSErrorResponse errorResponse) {

        }

        @Override
        public void showLoading() {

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
